/*
 * Moves a projectile from start toward the target's collision centre over time, then applies its
 * Damage to the target's Health once, after a fixed delay.
 */
package com.zenbevio;

import com.util.ToolKit;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Time;

public class Bullet extends IComponent implements IBullet {
	public int[] start;
	public int[] end;
	public GameObject targetObject;
	private boolean IsAtk = false;
	/**
	 * Set when the bullet is constructed, so the travel clock starts at creation, not at Start.
	 */
	private long startTime = Time.time;
	private Damage damage;

	public Bullet(Damage damage) {
		this.damage = damage;
	}

	@Override
	public void Start() {
	}

	@Override
	public void Update() {
		if (targetObject != null) {
			ObjectCollision collision = targetObject
					.getComponent(ObjectCollision.class);
			if (collision != null) {
				float[] center = collision.getCollision().getCenter();
				end = new int[] { (int) center[0], (int) center[1] };
			}
			// 计算位置
			int id = (int) (Time.time - startTime) / 10;
			int[] limtTo = ToolKit.limtTo(start, end, id);
			position.x = limtTo[0];
			position.y = limtTo[1];
			// IsAtk makes the hit land only once, when the step reaches 100, that is 1000 ms after
			// creation.
			if (!IsAtk && id >= 100) {
				IsAtk = true;
				Health health = targetObject.getComponent(Health.class);
				health.onDamage(damage);
			}
		}
	}

	@Override
	public GameObject getGameObject() {
		return this.gameObject;
	}

	@Override
	public int getAtk() {
		return 0;
	}

	@Override
	public void paint(Graphics g) {
	}
}
