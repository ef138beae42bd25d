/*
 * Plays three frames centred on a point, each for about 100 ms, then removes itself from
 * GameManager once the last frame's time runs out.
 */
package com.garnobex;

import com.zenbevio.GameManager;
import com.zenbevio.GameObject;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;
import frame.ott.game.core.geom.Vector2;

/**
 * 炮车技能特效
 *
 */
public class PaoCheEffect extends IEffect {
	private int frameId;
	private Vector2 position = new Vector2();
	private Image[] images = new Image[3];
	/**
	 * Starting at 100 rather than zero gives frame 0 a full interval before the first advance.
	 */
	private long interval = 100;

	public PaoCheEffect() {
		for (int i = 0; i < images.length; i++) {
			images[i] = Image.createImage("assets/effect/paoche/" + (i + 1) + ".png");
		}
	}

	@Override
	public void Start() {
	}

	@Override
	public void setPosition(Vector2 position) {
		// Keeps the caller's vector itself rather than a copy, so later changes to it from either
		// side move the effect.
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
		g.drawImage(images[frameId], position.x(), position.y(), Graphics.HCENTER | Graphics.VCENTER);
	}

	@Override
	public GameObject getGameObject() {
		return null;
	}

	@Override
	public int getAtk() {
		return 0;
	}

}
