/*
 * Plays a five-frame effect centred on a fixed position, advancing one frame each time 150 ms of
 * Time.deltaTime has passed. After the last frame it draws nothing and keeps ticking until its
 * wait runs out, then turns off the view shake, fires the optional Callback and removes itself
 * from its game object. Timing is driven from paint, so the effect advances only while it is
 * painted.
 */
package com.ralredor;

import com.zenbevio.GameManager;
import com.zenbevio.IComponent;
import com.util.Callback;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;
import frame.ott.game.core.geom.Vector2;

public class DefeatEffect extends IComponent {
	private Image[] effects;
	private int frameId;
	private Callback callback;
	private long invalterTime;
	private long time;
	private long waitTime;
	private Vector2 position;

	public DefeatEffect(Vector2 position) {
		effects = new Image[5];
		invalterTime = 150;
		time = invalterTime;
		waitTime = 500;
		this.position = position;
		LoadLocal();
	}

	public void LoadLocal() {
		for (int i = 0; i < effects.length; i++) {
			effects[i] = Image.createImage("assets/effect/shuijin/" + (i + 1) + ".png");
		}
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	@Override
	public void paint(Graphics g) {
		time -= Time.deltaTime;
		if (time <= 0) {
			time = invalterTime;
			frameId++;
			if (frameId > effects.length - 1) {
				// The wait drops by 150 per tick, so from 500 it goes 350, 200, 50 and then -100,
				// ending on the fourth tick after the last frame.
				waitTime -= invalterTime;
				GameManager.Instance().getGameView().isShake = false;
				if (waitTime <= 0) {
					if (callback != null) {
						callback.callback();
					}
					// A large timer keeps further ticks from repeating the callback before the
					// removal takes effect.
					time = 1000000;
					gameObject.Remove(this);
				}
			}
		}
		if (frameId < effects.length) {
			g.drawImage(effects[frameId], position.x(), position.y(), Graphics.HCENTER | Graphics.VCENTER);
		}
	}
}
