/*
 * Confirmation popup for buying one Prop: it shows the prop's name, price and content with a
 * confirm and a back button, and the touch pointer follows the selected button. Confirming passes
 * the prop and the callback set by setCallback to GameInfo.pay. The popup closes only when that
 * returns true, while back closes it without paying.
 */
package com.ralredor;

import com.dalravik.SoundManager;
import com.bean.Prop;
import com.data.GameInfo;
import com.util.Callback;
import com.util.Pointer;

import frame.ott.dao.IPopping;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Image;

public class Pay extends IPopping implements IKey {
	private Prop prop;
	private Image bg, ok, back;
	private int selectId;
	private Callback callback;

	public Pay(Prop prop) {
		this.prop = prop;
	}

	@Override
	public void LoadLocal() {
		bg = Image.createImage("assets/popping/bg.png");
		ok = Image.createImage("assets/popping/ok.png");
		back = Image.createImage("assets/popping/back.png");
		setSelectId(selectId);
		reBack();
		
		super.LoadLocal();
	}

	public void reBack() {
		Pointer.Instance().enabled = true;
	}

	@Override
	public void KeyDown(int KeyValue) {
		switch (KeyValue) {
		case 13:
			setSelectId(0);
			break;
		case 14:
			setSelectId(1);
			break;
		case 15:
			fire();
			break;
		case 10:
		case 16:
			exitPopping(this);
			break;
		}
	}

	private void setSelectId(int i) {
		selectId = i;
		// Pointer x is 350 for confirm and 750 for back, over the two button images.
		Pointer.Instance().set(350 + 400 * selectId, 459, 188, 62);
	}

	private void fire() {
		switch (selectId) {
		case 0:
			// A false result leaves the popup open for another try.
			boolean flat = GameInfo.pay(prop, callback);
			if (flat) {
				SoundManager.Instance().play("audio/buy_succes.wav");
				exitPopping(this);
			}
			break;

		case 1:
			exitPopping(this);
			break;
		}
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void paint(Graphics g) {
		g.drawImage(bg, 210, 132, 20);
		g.drawImage(ok, 350, 459, 20);
		g.drawImage(back, 751, 459, 20);
		g.setColor(0, 0, 0);
		g.setFont(30);
		g.drawString("道具名称："+prop.getName(), 640, 258, 17);
		g.drawString("道具价格："+prop.getPrice()+"元", 640, 326, 17);
		g.drawString("道具内容："+prop.getContent(), 640, 378, 17);
	}
}
