/*
 * Moves a sprite by a fixed step on each Move call, adding speeds[0] to x and speeds[1] to y, and
 * draws its w-by-h region with its top-left corner at x, y.
 */
package com.jalvivio;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;

public class Bullet {
	public Image image;
	public int x;
	public int y;
	public int[] speeds = new int[2];
	public int w;
	public int h;
	private int transform;

	public void start() {
	}

	public void Move() {
		x = x + speeds[0];
		y = y + speeds[1];
	}

	public void paint(Graphics g) {
		g.drawRegion(image, 0, 0, w, h, transform, x, y, Graphics.LEFT | Graphics.TOP);
	}
}
