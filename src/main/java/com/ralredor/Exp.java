/*
 * Results panel showing experience and star gains, each split into a base part and a card bonus,
 * along with the player's current experience and rank read from GameInfo.player. Totals are fixed
 * in the constructor. paint measures both halves of each line with the font's paint so that the
 * yellow and green parts sit side by side, centred on the screen. LoadLocal loads the background
 * and enables the pointer over the close button.
 */
package com.ralredor;

import com.bean.Player;
import com.data.GameInfo;
import com.util.Pointer;

import frame.ott.dao.IPopping;
import frame.ott.game.core.Color;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Image;
import frame.ott.game.core.OttSystem;

// 结算面板
public class Exp extends IPopping implements IKey {
	private Image image;
	private Player player;
	private int curExp;
	private int curMultiplyExp;
	private int totleExp;
	private int curStar;
	private int curMultiplyStar;
	private int totleStar;

	/**
	 * For example, curExp 20 and curMultiplyExp 10 give totleExp 30, drawn as "+30(基础+20,"
	 * followed by "经验卡+10)".
	 */
	public Exp(int curExp, int curMultiplyExp, int curStar, int curMultiplyStar) {
		this.curExp = curExp;
		this.curMultiplyExp = curMultiplyExp;
		this.curStar = curStar;
		this.curMultiplyStar = curMultiplyStar;
		totleExp = curExp + curMultiplyExp;
		totleStar = curStar + curMultiplyStar;
		player = GameInfo.player;
	}

	public void Start() {

	}

	@Override
	public void LoadLocal() {
		image = Image.createImage("assets/popping/exp/bg.png");
		reBack();
	}

	public void reBack() {
		// The pointer is turned on and placed over the close button; any of FIRE, KEY_NUM0 or BACK
		// closes the panel.
		Pointer.Instance().enabled = true;
		Pointer.Instance().set(545, 500, 190, 60);
	}

	public void KeyDown(int KeyValue) {
		switch (KeyValue) {
		case FIRE:
		case KEY_NUM0:
		case BACK:
			exitPopping(this);
			break;
		}
	};

	@Override
	public void paint(Graphics g) {
		g.drawImage(image, 640, 360, Graphics.HCENTER | Graphics.VCENTER);
		String curExpStr;
		String curMultiplyExpStr;
		int expLen;
		int expMultiplyLen;
		int expX;
		g.setFont(25);
		g.setColor(Color.yellow);
		curExpStr = "+" + totleExp + "(基础+" + curExp + ",";
		curMultiplyExpStr = "经验卡+" + curMultiplyExp + ")";
		expLen = getFontLen(curExpStr, g);
		expMultiplyLen = getFontLen(curMultiplyExpStr, g);
		// The left edge is half the width left over after both pieces. If they measure 200 and 120
		// pixels on a 1280-wide screen, drawing starts at 480 and the green part at 680.
		expX = (OttSystem.MAX_SCREEN_WIDTH - expLen - expMultiplyLen) / 2;
		g.drawString(curExpStr, expX, 298, Graphics.LEFT | Graphics.TOP);
		g.setColor(Color.green);
		g.drawString(curMultiplyExpStr, expX + expLen, 298, Graphics.LEFT | Graphics.TOP);
		g.setColor(Color.yellow);
		g.drawString("当前经验：" + player.exp + "/" + player.getLvUpExp(), 640, 333, Graphics.TOP | Graphics.HCENTER);

		String curStarStr;
		String curMultiplyStarStr;
		int starLen;
		int starMultiplyLen;
		int starX;
		curStarStr = "+" + totleStar + "星(基础+" + curStar + "星,";
		curMultiplyStarStr = "积分卡+" + curMultiplyStar + "星)";
		starLen = getFontLen(curStarStr, g);
		starMultiplyLen = getFontLen(curMultiplyStarStr, g);
		starX = (OttSystem.MAX_SCREEN_WIDTH - starLen - starMultiplyLen) / 2;
		g.drawString(curStarStr, starX, 418, Graphics.LEFT | Graphics.TOP);
		g.setColor(Color.green);
		g.drawString(curMultiplyStarStr, starX + starLen, 418, Graphics.LEFT | Graphics.TOP);
		g.setColor(Color.yellow);
		g.drawString("当前段位：" + player.danToString(), 640, 454, Graphics.TOP | Graphics.HCENTER);

	}

	/**
	 * Width comes from the current font's typeface paint, with fractional pixels truncated by the
	 * int cast.
	 */
	private int getFontLen(String str, Graphics g) {
		return (int) g.getFont().getTypefacePaint().measureText(str);
	}

}
