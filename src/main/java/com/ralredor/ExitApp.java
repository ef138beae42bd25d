/*
 * Confirmation popup for leaving the app. LEFT and RIGHT move the pointer between OK (0) and back
 * (1), and FIRE acts on the choice. OK saves through NetConnect.doSave before exiting; back,
 * KEY_NUM0 and BACK only close the popup.
 */
package com.ralredor;

import com.data.NetConnect;
import com.util.Pointer;

import frame.ott.dao.IPopping;
import frame.ott.game.OttSprite;
import frame.ott.game.core.IKey;

public class ExitApp extends IPopping implements IKey {
	private int selectId;

	public void LoadLocal() {
		add(new OttSprite("assets/popping/bg.png", 210, 132));
		add(new OttSprite("assets/popping/tip/exit.png", 494, 295));
		add(new OttSprite("assets/popping/ok.png", 350, 459));
		add(new OttSprite("assets/popping/back.png", 751, 459));
		setSelectId(selectId);
		super.LoadLocal();
	}

	@Override
	public void KeyDown(int KeyValue) {
		switch (KeyValue) {
		case LEFT:
			setSelectId(0);
			break;
		case RIGHT:
			setSelectId(1);
			break;
		case FIRE:
			fire();
			break;
		case KEY_NUM0:
		case BACK:
			exitPopping(this);
			break;
		}
	}

	/**
	 * Buttons are 400 pixels apart, so 0 puts the pointer at x 350 and 1 at x 750.
	 */
	private void setSelectId(int selectId) {
		this.selectId = selectId;
		Pointer.Instance().set(350 + 400 * selectId, 459, 188, 62);
	}

	private void fire() {
		switch (selectId) {
		case 0:
			new NetConnect().doSave();
			exitApp();
			break;
		case 1:
			exitPopping(this);
			break;
		}
	}
}
