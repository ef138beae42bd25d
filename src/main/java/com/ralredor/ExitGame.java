/*
 * Confirmation popup for abandoning a game, with painted text warning that exiting means defeat.
 * Confirming closes the popup, clears the game manager and the NPC pool, and loads the main view
 * through a loading view. Cancelling closes only this popup.
 */
package com.ralredor;

import com.game.pool.NpcPool;
import com.zenbevio.GameManager;
import com.util.Pointer;
import com.view.LoadView;
import com.view.MainView;

import frame.ott.dao.IPopping;
import frame.ott.game.OttSprite;
import frame.ott.game.core.Color;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;

public class ExitGame extends IPopping implements IKey {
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
	 * Enables the pointer and puts it at x 350 for OK or 750 for back. Only the FIRE cancel path
	 * turns the pointer off again; KEY_NUM0 and BACK close the popup without doing so.
	 */
	private void setSelectId(int selectId) {
		this.selectId = selectId;
		Pointer.Instance().enabled = true;
		Pointer.Instance().set(350 + 400 * selectId, 459, 188, 62);
	}

	public void paint(Graphics g) {
		g.setColor(Color.black);
		g.setFont(35);
		g.drawString("退出游戏将直接失败！", 640, 340, Graphics.TOP | Graphics.HCENTER);
	}

	private void fire() {
		switch (selectId) {
		case 0:
			exitPopping();
			GameManager.Instance().clearAll();
			NpcPool.Instance().clear();
			LoadScene(new LoadView(new MainView()));
			break;
		case 1:
			Pointer.Instance().enabled = false;
			exitPopping(this);
			break;
		}
	}
}
