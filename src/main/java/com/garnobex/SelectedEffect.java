/*
 * Draws an aim marker under a chosen target. setTarget must be called before paint, and Update
 * does nothing, so the marker never advances or removes itself.
 */
package com.garnobex;

import com.zenbevio.GameObject;
import com.zenbevio.ObjectCollision;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.geom.RectBox;
import frame.ott.game.core.geom.Vector2;

public class SelectedEffect extends IEffect {
	private Vector2 offset;
	private Vector2 position = new Vector2();
	private Image img = Image.createImage("assets/animation/hero/aim.png");
	
	public SelectedEffect() {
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
	}

	@Override
	public void paint(Graphics g) {
		g.drawImage(img, position.x()+offset.x(), position.y()+offset.y(), Graphics.HCENTER | Graphics.VCENTER);
	}

	@Override
	public GameObject getGameObject() {
		return null;
	}

	@Override
	public int getAtk() {
		return 0;
	}
	
	public void setTarget(GameObject atkTarget) {
		// Shares the target's position vector, so the marker follows the target as it moves.
		position = atkTarget.position;
		ObjectCollision ob = atkTarget.getComponent(ObjectCollision.class);
		RectBox box = ob.getCollision();
		// Offset from position to the bottom middle of the collision box: box x=50, width=40,
		// y=30, height=60 with position (60,40) gives (10,50).
		offset = new Vector2(box.x+box.width/2-position.x, box.y+box.height-position.y);
	}

}
