/*
 * Flies a projectile image along a set velocity until its rotated box touches a live object from
 * the owner's getGameObjectsByTag(false) list. On that hit it plays a sound, damages every live
 * object near the hit and plays a six-frame explosion before removing itself from GameManager.
 * keepTime caps flight and explosion together at 3000 ms. setSpeed must be called before the first
 * Update, which moves by speed.
 */
package com.garnobex;

import com.dalravik.SoundManager;
import com.zenbevio.Damage;
import com.zenbevio.GameManager;
import com.zenbevio.GameObject;
import com.zenbevio.Health;
import com.zenbevio.Hero;
import com.util.OBB;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;
import frame.ott.game.core.geom.RectBox;
import frame.ott.game.core.geom.Vector2;

import java.util.List;

public class WdsypEffect extends IEffect {
	private int frameId;
	private long interval;
	private Vector2 position = new Vector2();
	private float angle;
	private Image[] images = new Image[7];
	private Vector2 speed;
	private int transfrom;
	private GameObject hitGo = null;
	private long keepTime = 3000;
	private Damage damage;
	private int w,h;
	OBB obb;
	
	public WdsypEffect(Damage damage) {
		this.damage = damage;
		Hero hero = damage.getGo().getComponent(Hero.class);
		// Frame 0, the flying image, is chosen by the owner's skin id, and the collision box takes
		// its size. Frames 1 to 6 are the explosion.
		images[0] = Image.createImage("assets/effect/wdsyp/"+(hero.skinId+11)+".png");
		w = images[0].getWidth();
		h = images[0].getHeight();
		for(int i = 1; i < images.length; i++) {
			images[i] = Image.createImage("assets/effect/wdsyp/"+i+".png");
		}
		
		obb = new OBB(0, 0, w, h);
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
		keepTime -= Time.deltaTime;
		if(keepTime > 0) {
			// The box is placed before the move below, so the hit test uses the position from the
			// previous Update.
			obb.setXY(position.x, position.y);
			obb.setRotation(angle);
			
			if(hitGo == null) {
				List<GameObject> list = damage.getGo().getGameObjectsByTag(false);
				// Moves by the full speed once per Update, not scaled by deltaTime.
				position.move(speed);
				int i = 0;
				GameObject go;
				for(; i < list.size(); i++) {
					go = list.get(i);
					Health health = go.getComponent(Health.class);
					if(go.collision != null && health != null && health.hp > 0) {
						OBB e_obb = go.collision.getObb();
						if(obb.isCollision(e_obb)) {
							// Switching to frame 1 starts the explosion. From then on paint stops
							// mirroring, and the else branch takes over on the next Update.
							frameId = 1;
							SoundManager.Instance().play("audio/luban_bomb.wav");
							hitGo = go;
							interval = 100;
							break;
						}
					}
				}
				if(hitGo != null) {
					// splash damage to every live target near the one that was hit
					RectBox hitBox = hitGo.collision.getCollide();
					Vector2 hitPosition = new Vector2(hitBox.getCenterX(), hitBox.getCenterY());
					for(i=0; i < list.size(); i++) {
						go = list.get(i);
						Health health = go.getComponent(Health.class);
						if(go.collision != null && health != null && health.hp > 0) {
							RectBox goBox = go.collision.getCollide();
							Vector2 goPosition = new Vector2(goBox.getCenterX(), goBox.getCenterY());
							// A squared distance under 60000 is a radius of about 245 pixels
							// between box centres. The hit object itself is at distance zero, so
							// it is always damaged.
							if(hitPosition.distanceSquared(goPosition) < 60000f) {
								health.onDamage(damage);
							}
						}
					}
				}
			}else {
				interval -= Time.deltaTime;
				if(interval<0) {
					interval = 100;
					if(frameId < images.length-1) {
						frameId++;
					}else {
						GameManager.Instance().remove(this);
					}
				}
			}
			
		}else {
			GameManager.Instance().remove(this);
		}
		
	}

	@Override
	public void paint(Graphics g) {
		Image image = images[frameId];
		if(frameId==0) {
			g.drawRegion(image, transfrom, position.x(), position.y(), Graphics.HCENTER | Graphics.VCENTER);
		}else {
			g.drawImage(images[frameId], position.x(), position.y(), Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	@Override
	public GameObject getGameObject() {
		return null;
	}

	@Override
	public int getAtk() {
		return 0;
	}
	
	public void setSpeed(Vector2 speed) {
		this.speed = speed;
		angle = speed.getAngle();
		transfrom = speed.x()<0?Graphics.TRANS_MIRROR:Graphics.TRANS_NONE;
	}

}
