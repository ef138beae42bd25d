/*
 * Nine-frame level-up animation run as a component of a game object. After the last frame it
 * removes itself from that object and calls reStart, so the same instance can be attached again.
 */
package com.garnobex;

import com.zenbevio.IComponent;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;

public class LvUpEffect extends IComponent {

	private int frameId;

	private Image[] imgs;
	private int[] offset;
	private final long frameTime = 200;
	private long time;

	public LvUpEffect() {
		time = 100;
		initImg();
	}

	private void initImg() {
		imgs = new Image[9];
		for (int i = 0; i < imgs.length; i++) {
			imgs[i] = Image.createImage("assets/effect/lvup/" + (i + 1) + ".png");
		}
	}

	public void reStart() {
		time = frameTime;
		frameId = 0;
	}

	@Override
	public void paint(Graphics g) {
		// offset is read as {x, y, width, height} of a box relative to position, and the image's
		// bottom centre lands at that box's bottom middle: offset {10,20,40,60} at (100,100) gives
		// (130,180).
		g.drawImage(imgs[frameId], position.x() + offset[0] + offset[2] / 2, position.y() + offset[1] + offset[3],
				Graphics.BOTTOM | Graphics.HCENTER);
	}

	@Override
	public void Update() {
		time -= Time.deltaTime;
		if (time <= 0) {
			time = frameTime;
			frameId++;
			if (frameId > imgs.length - 1) {
				gameObject.Remove(this);
				reStart();
			}
		}
	}

	public void setCollision(int[] offset) {
		this.offset = offset;
	}

}
