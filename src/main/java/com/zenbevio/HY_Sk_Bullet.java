/*
 * Handles the skill arrow for a hero skin. setAngle must be called before Update, since the
 * direction stays null until then. The arrow flies in a straight line at that angle for up to 800
 * ms, moving a rotated 72x19 box. Each frame the box is tested against the opposing tag's objects.
 * The first living object with a collision box that it overlaps takes the damage and gets a
 * DamageEffect, and the arrow removes itself; if it hits nothing, it removes itself after 800 ms.
 */
package com.zenbevio;

import com.garnobex.DamageEffect;
import com.garnobex.IEffect;
import com.util.OBB;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;
import frame.ott.game.core.geom.RectBox;
import frame.ott.game.core.geom.Vector2;

import java.util.List;

public class HY_Sk_Bullet implements IBullet {

	private Vector2 position;
	private int angle;
	OBB obb;
	public IEffect effect;
	
	public int [][] offsets = new int[][]{{58,155},{37,120},{63,100}};
	public int []offset = new int[2];
	private Damage damage;
	Image image;
	RectBox rectBox;
	private long useTime;
	private Vector2 dir;
	private int atk;
	List<GameObject> list;
	public HY_Sk_Bullet(int skinId, Damage damage) {
		this.damage = damage;
		this.image = Image.createImage("assets/animation/hero/houyi/bullet/"+(skinId+1)+".png");
		offset[0] = offsets[skinId][0];
		offset[1] = offsets[skinId][1];
		
		position = new Vector2(damage.getGo().position.x + offset[0], damage.getGo().position.y + offset[1]);
		// This is the live static list of the other tag, so objects created after the arrow is
		// fired are still checked.
		list = this.damage.getGo().getGameObjectsByTag(false);
		rectBox = new RectBox(0, 0, 72, 19);
		effect = new DamageEffect(damage);
	}
	
	
	@Override
	public GameObject getGameObject() {
		return null;
	}

	@Override
	public int getAtk() {
		return atk;
	}

	@Override
	public void Start() {

	}

	@Override
	public void Update() {
		useTime += Time.deltaTime;
		if(useTime < 800){
			// dir has length 700 and is scaled by seconds, giving 700 units per second. Over 800
			// ms the arrow covers about 560 units.
			position.addThis(dir.multiply(Time.deltaTime/1000f));
			
			if(list != null){
				rectBox.setLocation(position);
				rectBox.setRotation(-angle);
				
				for (int i = 0; i < list.size(); i++) {
					GameObject go = list.get(i);
					Health health = go.getComponent(Health.class);
					// Objects without Health, already at zero hp, or without a collision box are
					// skipped.
					if(health == null || health.hp <= 0 || go.collision == null){
						continue;
					}
					RectBox collide = go.collision.getCollide();
					boolean isCollide = rectBox.intersects(collide);
					if(isCollide){
						if (effect != null) {
							effect.setPosition(go.position);
							effect.updateStartTime();
							GameManager.Instance().add(effect);
						}
						
						// Only the first object hit takes damage. The method returns right after
						// removal, so no other target is checked.
						health.onDamage(damage);
						
						GameManager.Instance().removeBullet(this);
						return;
					}
				}
			}
			
		}else{
			GameManager.Instance().removeBullet(this);
		}
	}
	
	public void setAngle(int angle){
		this.angle = angle;
		// dir is built with length 700 and then turned to -angle, the same sign the hit box
		// rotation uses.
		dir = new Vector2(700,0);	
		dir.setAngle(-angle);
		rectBox.setRotation(-angle);
	}

	@Override
	public void paint(Graphics g) {
		g.drawRoatImage(image, angle, position.x(), position.y(), Graphics.LEFT | Graphics.TOP);
	}
}
