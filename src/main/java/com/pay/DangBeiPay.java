/*
 * Starts the payment screen for a Prop and hands a successful payment on to the caller's Callback.
 * dangBeiPay must run first: it stores the context and the Callback on the shared instance that
 * pay and sucessCallBack read, so each later call replaces both.
 */
package com.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bean.Prop;
import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.util.Callback;

public class DangBeiPay implements callback {
	public Context context;
	private static DangBeiPay instance;
	public callback callback;
	public Callback propcallback;

	public static DangBeiPay getInstance() {
		if (instance == null) {
			instance = new DangBeiPay();
		}
		return instance;
	}

	/**
	 * The context must be an Activity, because pay casts it to start the payment screen for a
	 * result with request code 0.
	 */
	public void dangBeiPay(Context context, Prop prop, Callback call) {
		this.context = context;
		this.callback = this;
		this.propcallback = call;
		pay(prop.getId(), prop.getName(), String.valueOf(prop.getPrice()), prop.getContent());
	}

	public void pay(int id, String name, String price, String content) {
		Intent pintent = new Intent();
		pintent.setClass(context, DangBeiPayActivity.class);
		pintent.putExtra("PID", String.valueOf(id));
		pintent.putExtra("Pname", name);
		pintent.putExtra("Pprice", String.valueOf(price));
		pintent.putExtra("Pdesc", content);
		pintent.putExtra("Pchannel", "DB_znds_pay");
		((Activity) context).startActivityForResult(pintent, 0);
	}

	@Override
	public void sucessCallBack() {
		propcallback.callback();
	}

	@Override
	public void defeateCallBack() {
	}
}
