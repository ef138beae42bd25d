/*
 * Plays a five-frame lightning animation once at a fixed point, then removes itself from
 * GameManager. Update moves frameId forward on a 100 ms countdown, and paint draws the current
 * frame, so setPosition should be called before the first paint.
 */
package com.garnobex;

import com.zenbevio.GameManager;
import com.zenbevio.GameObject;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;
import frame.ott.game.core.geom.Vector2;

public class LightningEffect extends IEffect {
	private int frameId;
	private long interval;
	private Vector2 position = new Vector2();
	private Image[] images = new Image[5];
	
	/**
	 * Height of the first frame, used by paint to centre every frame vertically on the position.
	 */
	private int h;
	public LightningEffect() {
		for(int i = 0; i < images.length; i++) {
			images[i] = Image.createImage("assets/effect/lightning/"+(i+1)+".png");
		}
		h = images[0].getHeight();
	}
	
	@Override
	public void Start() {
	}

	@Override
	public void setPosition(float x, float y) {
		position.set(x, y);
	}

	@Override
	public void Update() {
		// interval starts at zero, so the first Update advances a frame; each later frame shows 100 ms.
		interval -= Time.deltaTime;
		if(interval < 0) {
			if(frameId < images.length-1) {
				frameId++;
				interval = 100;
			}else {
				GameManager.Instance().remove(this);
			}
		}
		
	}

	@Override
	public void paint(Graphics g) {
		// The left edge sits at x, and subtracting h/2 centres the frame vertically: h=80 and
		// y=200 put the top at 160.
		g.drawImage(images[frameId], position.x(), position.y()-h/2, Graphics.LEFT | Graphics.TOP);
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
