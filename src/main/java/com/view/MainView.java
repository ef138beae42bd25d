/*
 * Runs the main menu scene: a pointer moves over five panels, and each panel opens another scene
 * or a popup. The panel rectangles are in positions. LoadServer builds the sprites and drives the
 * progress bar. LoadLocal puts back the pointer, recomputes the ranked unlock and shows any queued
 * exp popup. KeyDown changes selectId only through setSelectId, which keeps the shared Pointer on
 * positions[selectId]. Update and paint share the time field: updateTime refills strength by one
 * point per strengthTime, and paint shows how long remains until the next point.
 */
package com.view;

import android.graphics.Paint;

import com.dalravik.AudioManage;
import com.dalravik.SoundManager;
import com.bean.HeroAttribute;
import com.bean.Player;
import com.data.GameInfo;
import com.ralredor.Exp;
import com.ralredor.Rank;
import com.util.Pointer;
import com.util.Tip;

import frame.iptv.utils.ProgressBar;
import frame.ott.dao.IOttScene;
import frame.ott.game.OttSprite;
import frame.ott.game.core.Color;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Image;
import frame.ott.game.core.Options;
import frame.ott.game.utils.MathUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MainView extends IOttScene implements IKey {

	/**
	 * Each entry is {x, y, width, height} for the Pointer and is indexed by selectId. Indexes 0
	 * and 1 are the two left panels, and 2 to 4 are stacked in the right column.
	 */
	private int[][] positions = { //
	/* */{ 56, 147, 414, 518 }, //
			{ 516, 147, 318, 518 }, //
			{ 883, 150, 352, 154 }, //
			{ 883, 329, 352, 154 }, //
			{ 883, 511, 352, 154 }, //
	};

	private int selectId;
	/**
	 * Refill period in milliseconds: 1800 * 1000 = 30 minutes for each strength point.
	 */
	private long strengthTime = 1800 * 1000;
	private Image lock;
	/**
	 * reBack sets this once more than two hero slots are unlocked. It gates panel 1 in fire and
	 * the lock overlay in paint.
	 */
	private boolean canRank;
	/**
	 * Milliseconds since player.lastTime, as last computed by updateTime. It is 0 while strength
	 * is at the maximum.
	 */
	private long time;
	private Exp exp;

	public void LoadLocal() {
		reBack();
		updateTime();
		if (exp != null) {
			addPopping(exp);
		}
	}

	public void LoadServer(ProgressBar progressBar) {
		Options.mode = 1;
		add(new OttSprite("assets/login/bg.png"));

		add(new OttSprite("assets/inscription/title/bar.png"));

		add(new OttSprite("assets/main/head.png", 36, 3));
		add(new OttSprite("assets/main/health.png", 532, 0));

		add(new OttSprite("assets/main/matching.png", 56, 147));
		add(new OttSprite("assets/main/solo.png", 516, 147));
		add(new OttSprite("assets/main/store.png", 883, 150));
		add(new OttSprite("assets/main/store.png", 883, 150));
		add(new OttSprite("assets/main/ranking.png", 883, 329));
		add(new OttSprite("assets/main/help.png", 883, 511));

		add(new OttSprite("assets/return.png", 1058, 20));

		lock = Image.createImage("assets/main/lock.png");

		// Moves the bar forward by a random 5 to 10 every 50 ms until it reaches at least 90. It
		// only jumps to 100 after the music starts.
		while (progressBar.getProgrees() < 90) {
			progressBar.UpdateProgees(progressBar.getProgrees()
					+ MathUtils.random(5, 10));
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// Applies the current selectId again so the Pointer lands on that panel's rectangle.
		setSelectId(selectId);

		AudioManage.Instance().play("audio/bgm_putong.wav", true);
		progressBar.UpdateProgees(100);
	}

	/**
	 * When strength is below the cap and more than one full period has passed, it adds the whole
	 * periods and backdates lastTime by the leftover. Example: 4,000,000 ms elapsed gives 2
	 * points, leaving 400,000 ms, so lastTime = now − 400,000 and the next point comes 1,400,000
	 * ms later.
	 */
	private void updateTime() {
		Player player = GameInfo.player;
		if (player.Strength < GameInfo.MAX_STRENGTH) {
			time = System.currentTimeMillis() - player.lastTime;
			if (time > strengthTime) {
				player.Strength += time / strengthTime;
				// Capping drops the leftover, so counting starts again from now.
				if (player.Strength > GameInfo.MAX_STRENGTH) {
					player.Strength = GameInfo.MAX_STRENGTH;
					player.lastTime = System.currentTimeMillis();
				} else {
					player.lastTime = System.currentTimeMillis()
							- time % strengthTime;
				}
			}
		} else {
			// At full strength, lastTime tracks now, so after strength drops the countdown starts
			// from a full period.
			player.lastTime = System.currentTimeMillis();
			time = 0;
		}
	}

	public void KeyDown(int KeyValue) {

		// Up and down only move inside the right column, clamped to 2..4. Left goes
		// to a left panel: 1 to 0, and any right slot to 1. Right only steps from 0 to 1 or
		// from 1 to 2.
		switch (KeyValue) {
		case UP:
			if (selectId > 1) {
				setSelectId(Math.max(selectId - 1, 2));
			}
			break;
		case DOWN:
			if (selectId > 1) {
				setSelectId(Math.min(selectId + 1, 4));
			}
			break;
		case LEFT:
			setSelectId(Math.max(0, Math.min(1, selectId - 1)));
			break;
		case RIGHT:
			if (selectId < 2) {
				setSelectId(Math.min(2, selectId + 1));
			}
			break;
		case KEY_NUM0:
		case BACK:
			LoadScene(0);
			break;
		case FIRE:
			fire();
			break;

		// Grants 100 exp directly, outside any game flow.
		case KEY_NUM1:
			GameInfo.player.addExp(100);
			break;
		}
	}

	/**
	 * Counts unlocked slots (IsLock(j) false) across slots 0 to 2 of every hero, and sets canRank
	 * on the third one found. The break leaves only the inner loop.
	 */
	public void reBack() {
		int[] position = positions[selectId];
		Pointer.Instance().enabled = true;
		Pointer.Instance().set(position[0], position[1], position[2],
				position[3]);
		int lockNum = 0;
		for (int i = 0; i < GameInfo.heroAttributes.length; i++) {
			HeroAttribute heroAttribute = GameInfo.heroAttributes[i];
			for (int j = 0; j < 3; j++) {
				if (!heroAttribute.IsLock(j)) {
					lockNum++;
					if (lockNum > 2) {
						canRank = true;
						break;
					}
				}
			}
		}
	}

	/**
	 * Enters the scene for selectId. Both left panels open RoleView and differ only in
	 * GameInfo.gameType, which is 0 or 1. Panel 1 also requires canRank.
	 */
	private void fire() {
		switch (selectId) {
		case 0:
			GameInfo.gameType = 0;
			LoadScene(new RoleView());
			break;

		case 1:
			if (canRank) {
				GameInfo.gameType = 1;
				LoadScene(new RoleView());
			} else {
				Tip.send("排位解锁英雄不得少于3！");
			}
			break;

		case 2:// 道具
			LoadScene(new LoadView(new PropView()));
			break;

		case 3:
			addPopping(new Rank());
			break;

		case 4:
			LoadScene(new HelpView());
			// Hides the pointer for the help scene; reBack turns it on again.
			Pointer.Instance().enabled = false;
			break;
		}
	}

	public void Update() {
		updateTime();
	}

	/**
	 * Has no bounds check, so callers must keep the value between 0 and 4.
	 */
	public void setSelectId(int selectId) {
		this.selectId = selectId;
		int[] position = positions[selectId];
		Pointer.Instance()
				.set(position[0], position[1], position[2], position[3]);
		SoundManager.Instance().play("audio/btn_change.wav");
	}

	public void paint(Graphics g) {
		g.getPaint().setStyle(Paint.Style.FILL);
		g.setColor(255, 255, 255);
		g.setFont(30);
		Player player = GameInfo.player;
		g.drawString(player.nickName, 128, 8, Graphics.LEFT | Graphics.TOP);
		g.setFont(16);
		String text = "lv" + player.lv;
		g.drawString(text, 140, 50, Graphics.LEFT | Graphics.TOP);
		g.setColor(0, 0, 0);
		g.fillRoundRect(202, 56, 157, 16, 5, 5);
		g.setColor(Color.yellow);
		// The width grows with exp progress: 157 * exp / getLvUpExp(). For example, 50 of 200 exp
		// gives 39 px. Multiplying before dividing keeps the integer result from collapsing to 0.
		g.fillRoundRect(202, 56, 157 * player.exp / player.getLvUpExp(), 16, 5, 5);

		g.setFont(20);
		g.drawString(player.danToString(), 310, 30, Graphics.VCENTER | Graphics.LEFT);

		g.setColor(255, 255, 255);
		g.setFont(25);
		text = "体力:" + player.Strength;
		g.drawString(text, 600, 35, Graphics.LEFT | Graphics.TOP);

		g.setColor(255, 255, 255);
		g.setFont(20);
		if (player.isMonth()) {
			text = "(包月畅玩中)";
			g.drawString(text, 810, 40, Graphics.LEFT | Graphics.TOP);
		} else {
			text = timeToString(time);
			g.drawString(text, 810, 40, Graphics.LEFT | Graphics.TOP);
		}
		if (!canRank) {
			g.drawImage(lock, 515, 144, Graphics.LEFT | Graphics.TOP);
		}
	}

	/**
	 * Remaining time is strengthTime − time, floored at 0, and is formatted as a Date in UTC so
	 * the default time zone cannot shift the minutes. Example: time 600,000 gives 1,200,000 ms,
	 * shown as "(20:00)". When time is 0 it shows "(30:00)".
	 */
	public String timeToString(long time) {
		long curTime = Math.max(0, strengthTime - time);
		SimpleDateFormat sdf = new SimpleDateFormat("(mm:ss)",
				Locale.getDefault());
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		return sdf.format(new Date(curTime));
	}

	public void setExp(Exp exp) {
		this.exp = exp;
	}
}
