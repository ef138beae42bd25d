/*
 * Plays a five-frame effect at a point and draws a red line to it from its owner's position, then
 * removes itself from GameManager after the last 100 ms frame. setMaster and setOffset must be
 * called before paint, because paint reads both.
 */
package com.garnobex;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.zenbevio.GameManager;
import com.zenbevio.GameObject;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;
import frame.ott.game.core.geom.Vector2;

/**
 * 绕腰顿房技能特效
 *
 */
public class RzdfEffect extends IEffect {
	private int frameId;
	private Vector2 masterPosition;
	private int[] offset;
	private Vector2 position = new Vector2();
	private Image[] images = new Image[5];
	private long interval = 100;
	private Paint paint = new Paint();
	/**
	 * Half the first frame's size. paint adds these to position to reach the image centre, because
	 * frames are drawn from their top-left corner.
	 */
	private int halfW;
	private int halfH;

	public RzdfEffect() {
		for (int i = 0; i < images.length; i++) {
			images[i] = Image.createImage("assets/effect/rzdf/" + (i + 1) + ".png");
		}

		initPaint();
		halfW = images[frameId].getWidth() / 2;
		halfH = images[frameId].getHeight() / 2;
	}

	private void initPaint() {
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(2);
		paint.setColor(Color.RED);
	}

	@Override
	public void Start() {
	}

	public void setMaster(Vector2 masterPosition) {
		this.masterPosition = masterPosition;
	}

	@Override
	public void setPosition(Vector2 position) {
		this.position = position;
	}

	@Override
	public void setPosition(float x, float y) {
		position.set(x, y);
	}

	@Override
	public void Update() {
		interval -= Time.deltaTime;
		if (interval < 0) {
			if (frameId < images.length - 1) {
				frameId++;
				interval = 100;
			} else {
				GameManager.Instance().remove(this);
			}
		}
	}

	@Override
	public void paint(Graphics g) {
		Canvas c = g.getCanvas();
		// The line runs from the owner point shifted by offset[0] and offset[1] to the image
		// centre: position (100,50) with a 60x40 image ends the line at (130,70).
		c.drawLine(masterPosition.x + offset[0], masterPosition.y + offset[1], position.x + halfW, position.y + halfH, paint);

		g.drawImage(images[frameId], position.x(), position.y(), Graphics.LEFT | Graphics.TOP);
	}

	@Override
	public GameObject getGameObject() {
		return null;
	}

	@Override
	public int getAtk() {
		return 0;
	}

	public void setOffset(int[] offset) {
		this.offset = offset;
	}

}
