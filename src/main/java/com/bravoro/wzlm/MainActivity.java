/*
 * Starts the game. initData runs the activity's own setup steps (initView, showView, a network
 * GET, onHomeListener) and then hands the scene from getView(getDefaultId()) to
 * gameView.LoadScene. Payment results come back through onActivityResult, which routes them to
 * whichever callback DangBeiPay currently holds.
 */
package com.bravoro.wzlm;

import android.content.Intent;
import android.os.Bundle;

import com.data.NetConnect;
import com.pay.DangBeiPay;
import com.view.LoadView;
import com.view.LoginView;

import frame.ott.dao.IOttScene;
import frame.ott.game.OttActivity;

/**
 * 启动界面：创建游戏画面，读取存档，从登录场景开始
 */
public class MainActivity extends OttActivity {

	@Override
	protected void initData(Bundle savedInstanceState) {
		initView();
		showView();
		new NetConnect().doGet();
		onHomeListener();
		gameView.LoadScene(getView(getDefaultId()));
	}

	/**
	 * 支付SDK的结果交给DangBeiPay：支付成功才发放道具
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		DangBeiPay pay = DangBeiPay.getInstance();
		// With no callback registered, the payment result is dropped, whatever the result code.
		if (pay.callback != null) {
			if (resultCode == RESULT_OK) {
				pay.callback.sucessCallBack();
			} else {
				pay.callback.defeateCallBack();
			}
		}
	}

	/**
	 * 0：登录（经过载入界面）
	 */
	@Override
	public IOttScene getView(int num) {
		// num is ignored, so every id yields a new LoadView that wraps a new LoginView.
		return new LoadView(new LoginView());
	}

	@Override
	public int getDefaultId() {
		return 0;
	}
}
