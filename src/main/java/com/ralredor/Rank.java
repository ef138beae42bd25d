/*
 * Leaderboard popup: on load it sorts GameInfo.rankList with ComparatorRank. Each frame it draws
 * the first ten entries, or fewer if the list is shorter, followed by the player's own row at the
 * bottom. paint does not sort again, so changes made while the popup is open do not reorder rows
 * until it is loaded anew.
 */
package com.ralredor;

import com.bean.ComparatorRank;
import com.bean.Player;
import com.data.GameInfo;
import com.util.Pointer;

import frame.ott.dao.IPopping;
import frame.ott.game.OttSprite;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Image;

import java.util.Collections;

public class Rank extends IPopping implements IKey {

	Image title, title_bar;

	@Override
	public void LoadLocal() {
		add(new OttSprite("assets/rank/bg.png"));
		title = Image.createImage("assets/rank/title.png");
		reBack();
		Collections.sort(GameInfo.rankList, new ComparatorRank());
		super.LoadLocal();
	}

	@Override
	public void KeyDown(int KeyValue) {
		switch (KeyValue) {
		case KEY_NUM0:
		case BACK:
			exitPopping();
			break;
		}
	}

	@Override
	public void Key(int keyValue) {
		switch (keyValue) {
		case FIRE:
			// Each press of FIRE adds one star to the player.
			GameInfo.player.addStar(1);
			
			break;

		default:
			break;
		}
	}
	
	@Override
	public void reBack() {
		Pointer.Instance().enabled = false;
	}

	public void paint(Graphics g) {
		g.drawImage(title, 640, 0, Graphics.TOP | Graphics.HCENTER);
		g.setColor(255, 255, 255);
		g.setFont(30);
		// Rows are 53 pixels apart starting at y 90, so ten rows reach down to y 567.
		int len = Math.min(10, GameInfo.rankList.size());
		Player p;
		for (int i = 0; i < len; i++) {
			p = GameInfo.rankList.get(i);
			g.drawString(i + 1 + "", 300, 90 + i * 53, Graphics.TOP | Graphics.HCENTER);
			g.drawString(p.nickName + "", 650, 90 + i * 53, Graphics.TOP | Graphics.HCENTER);
			g.drawString(p.danToString(p.dan, p.starNum), 984, 90 + i * 53, Graphics.TOP | Graphics.HCENTER);
		}

		p = GameInfo.player;
		// Below dan 24 the stored rank field is shown; from 24 up, the place comes from the sorted
		// list, and a player missing from the list shows 0.
		if (p.dan < 24) {
			g.drawString(p.rank + "", 300, 680, Graphics.TOP | Graphics.HCENTER);
		} else {
			g.drawString((GameInfo.rankList.indexOf(p) + 1) + "", 300, 680, Graphics.TOP | Graphics.HCENTER);
		}
		g.drawString(p.nickName + "", 650, 680, Graphics.TOP | Graphics.HCENTER);
		g.drawString(p.danToString(p.dan, p.starNum), 984, 680, Graphics.TOP | Graphics.HCENTER);
	}
}
