/*
 * Shows one floating text tip at screen centre: send loads the bar image, starts a Tip or retitles
 * the running one, and resets the shared static timers, which Update counts down and paint reads
 * to hold the tip still, then slide it up.
 */
package com.util;

import frame.ott.game.Message;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.OttSystem;
import frame.ott.game.core.Time;

public class Tip extends Message {
	// 提示背景条
	private static Image bar;
	// 提示的位置
	private int x, y;
	// 提示停留时间
	private static long keepTime;
	// 等待停留时间
	private static long waitTime = 300;
	// 提示移动时间
	private static long moveTime;
	// 本次MOVE 的高度
	private static int moveY;

	// 提示
	private static Tip tip;

	Tip(String mes) {
		super(mes);
		this.x = OttSystem.MAX_SCREEN_WIDTH >> 1;
		this.y = OttSystem.MAX_SCREEN_HEIGHT >> 1;
	}

	@Override
	public void Update() {
		moveTime -= Time.deltaTime;

		if (moveTime < keepTime) {
			// moveY grows with elapsed time and reaches 100 at the end; with the default 600,
			// keepTime is 900, so after 450 elapsed moveY is 450*100/900 = 50.
			moveY = (int) ((keepTime - moveTime) * 100 / keepTime);
		}
	}

	@Override
	public void paint(Graphics g) {
		// 如果在等待时间,提示继续显示
		if (keepTime - moveTime < waitTime) {
			// 小于该时间继续显示,设置背景图片和字体颜色
			g.drawImage(bar, x, y, Graphics.TOP | Graphics.HCENTER);
			g.setColor(255, 255, 255);
			g.getPaint().setFakeBoldText(true);
			g.setFont(35);
			g.drawString(mes, x, y + 12, Graphics.TOP | Graphics.HCENTER);
		} else if (moveTime > 0) {
			// 大于等待时间,提示上移
			int y = this.y - moveY;
			g.drawImage(bar, x, y, Graphics.TOP | Graphics.HCENTER);
			g.setColor(255, 255, 255);
			g.getPaint().setFakeBoldText(true);
			g.setFont(35);
			g.drawString(mes, x, y + 12, Graphics.TOP | Graphics.HCENTER);
		}

	}

	public static void send(String mes) {
		send(mes, 600);
	}

	public static void send(String mes, long keepTime) {
		if (bar == null	|| bar.getBitmap() == null
				|| bar.getBitmap().isRecycled()) 
			bar = Image.createImage("assets/bar_tip.png");
		if (getMessage() == null) {
			tip = new Tip(mes);
			tip.Start();
		} else {
			moveY = 0;
			if (mes != null
					&& !mes.equalsIgnoreCase(tip.mes)) {
				tip.mes = mes;
			}
		}
		moveY = 0;
		// The total includes the 300 still phase, so paint starts the slide only after waitTime.
		Tip.keepTime = Tip.waitTime + keepTime;
		moveTime = Tip.keepTime;
	}
}
