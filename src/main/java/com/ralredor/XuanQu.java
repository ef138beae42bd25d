/*
 * Server selection popup: ten servers are laid out in five rows of two, and selectId 0–9 maps to
 * row selectId >> 1 and column selectId & 1. Arrow keys move the selection with clamping, and FIRE
 * stores it in GameInfo.serverId and closes. paint draws every server with its status from
 * GameInfo.server_status before overlaying the highlight bar.
 */
package com.ralredor;

import com.dalravik.SoundManager;
import com.data.GameInfo;

import frame.ott.dao.IPopping;
import frame.ott.game.OttSprite;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Image;

public class XuanQu extends IPopping implements IKey {

	private Image[] bars, icons;
	private int selectId;
	/**
	 * Status labels share their index with icons, and one server_status value picks both, so it
	 * must be 0, 1 or 2.
	 */
	String[] statusMes = { "维护", "流畅","爆满" };

	public void LoadLocal() {
		add(new OttSprite("assets/login/bg.png"));
		add(new OttSprite("assets/inscription/title/bar.png"));
		add(new OttSprite("assets/login/tip.png", 0, 648));
		icons = new Image[3];
		icons[0] = Image.createImage("assets/login/icon/1.png");
		icons[1] = Image.createImage("assets/login/icon/2.png");
		icons[2] = Image.createImage("assets/login/icon/3.png");

		bars = new Image[2];
		bars[0] = Image.createImage("assets/login/xuanqu/bar/1.png");
		bars[1] = Image.createImage("assets/login/xuanqu/bar/2.png");
	}

	@Override
	public void KeyDown(int KeyValue) {
		switch (KeyValue) {
		case FIRE:
			fire();
			break;
		case KEY_NUM0:
		case BACK:
			exitPopping(this);
			break;
		case LEFT:
			setSelect(Math.max(0, selectId - 1));
			break;
		case RIGHT:
			// LEFT and RIGHT step by one through 0..9, wrapping across columns.
			setSelect(Math.min(9, selectId + 1));
			break;
		case UP:
			// UP and DOWN step by two, which keeps the column. The bounds are 0 or 1 at the top
			// and 8 or 9 at the bottom, depending on the column.
			setSelect(Math.max(selectId & 1, selectId - 2));
			break;
		case DOWN:
			// From 7, DOWN gives min(9, 9) = 9; from 8, it stays at 8.
			setSelect(Math.min(8 + (selectId & 1), selectId + 2));
			break;
		}
	}

	private void fire() {
		GameInfo.serverId = selectId;
		exitPopping(this);
	}

	void setSelect(int i) {
		selectId = i;
		// The sound plays on every move, even when clamping leaves selectId unchanged.
		SoundManager.Instance().play("audio/btn_change.wav");
	}

	@Override
	public void paint(Graphics g) {
		g.setColor(255, 255, 255);
		g.getPaint().setFakeBoldText(true);
		g.setFont(45);
		g.drawString("选择服务器", 45, 15, Graphics.LEFT | Graphics.TOP);
		// The legend at the top pairs each icon with its label in the order 2, 1, 0.
		g.drawImage(icons[2], 412, 18, Graphics.LEFT | Graphics.TOP);
		g.drawString(statusMes[2], 412 + 68, 24, Graphics.LEFT | Graphics.TOP);
		g.drawImage(icons[1], 640, 18, Graphics.LEFT | Graphics.TOP);
		g.drawString(statusMes[1], 640 + 71, 24, Graphics.LEFT | Graphics.TOP);
		g.drawImage(icons[0], 860, 18, Graphics.LEFT | Graphics.TOP);
		g.drawString(statusMes[0], 860 + 80, 24, Graphics.LEFT | Graphics.TOP);

		for (int i = 0; i < 10; i++) {
			drawQuInfo(g, i);
		}

		// selectId 5 gives row 2, column 1, so the bar is drawn at x 674, y 328 over that server's
		// entry.
		int r = selectId >> 1, c = selectId & 1;
		int x1 = 152 + 522 * c;
		int y1 = 130 + 99 * r;
		g.drawImage(bars[1], x1, y1, Graphics.LEFT | Graphics.TOP);
	}

	void drawQuInfo(Graphics g, int i) {
		int r = i >> 1, c = i & 1;
		int x1 = 152 + 522 * c;
		int y1 = 130 + 99 * r;
		g.setFont(35);
		g.drawImage(bars[0], x1, y1, Graphics.LEFT | Graphics.TOP);
		
		int n = GameInfo.server_status[i];
		g.drawImage(icons[n], x1+21, y1+10, Graphics.LEFT | Graphics.TOP);
		g.drawString(statusMes[n], x1+113, y1+18, Graphics.LEFT | Graphics.TOP);
		g.setColor(255, 255, 255);
		// Labels number servers from 1, while serverId keeps the 0-based index.
		g.drawString("TV专区 "+(i+1)+" 区", x1+216, y1+18, Graphics.LEFT | Graphics.TOP);
	}
}
