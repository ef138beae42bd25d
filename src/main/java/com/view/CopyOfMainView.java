/*
 * Main menu scene. LoadServer adds the background and three stacked buttons. KeyDown then moves a
 * selection index within 0 to 2, and fire opens the scene or exit popup for that index. The shared
 * Pointer highlight is kept over the chosen button.
 */
package com.view;

import com.ralredor.ExitApp;
import com.util.Pointer;

import frame.iptv.utils.ProgressBar;
import frame.ott.dao.IOttScene;
import frame.ott.game.OttSprite;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Options;
import frame.ott.game.utils.MathUtils;

public class CopyOfMainView extends IOttScene implements IKey {
	private int selectId;

	@Override
	public void LoadLocal() {
		super.LoadLocal();
	}

	@Override
	public void LoadServer(ProgressBar bar) {
		Options.mode = 1;
		add(new OttSprite("assets/main/bg.png"));
		add(new OttSprite("assets/main/title.png", 341, 0));
		add(new OttSprite("assets/main/start.png", 488, 333));
		add(new OttSprite("assets/main/help.png", 488, 453));
		add(new OttSprite("assets/main/exit.png", 488, 573));
		add(new OttSprite("assets/return.png", 1058, 20));
		// Advances the bar by random steps of 5 to 10 every 50 ms until it passes 90. It jumps to
		// 100 only after the pointer is placed.
		while (bar.getProgrees() < 90) {
			bar.UpdateProgees(bar.getProgrees() + MathUtils.random(5, 10));
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		setSelectId(selectId);
		bar.UpdateProgees(100);
	}

	@Override
	public void KeyDown(int KeyValue) {
		switch (KeyValue) {
		case 10:
		case 16:
			addPopping(new ExitApp());
			break;
		case 11:
			setSelectId(Math.max(selectId - 1, 0));
			break;
		case 12:
			setSelectId(Math.min(selectId + 1, 2));
			break;
		case 15:
			fire();
			break;
		default:
			break;
		}
	}

	private void fire() {
		switch (selectId) {
		case 0:
			// 开始游戏
			LoadScene(new RoleView());
			break;
		case 1:
			// 帮助
			LoadScene(new HelpView());
			break;
		case 2:
			// 退出
			addPopping(new ExitApp());
			break;
		default:
			break;
		}

	}

	public void setSelectId(int selectId) {
		this.selectId = selectId;
		// Buttons sit 120 pixels apart from y 333, so index 2 puts the pointer at y 573 over the
		// exit button.
		Pointer.Instance().set(488, selectId * 120 + 333, 305, 79);
	}
}
