/*
 * Base for lane units with stats copied from an Attribute, a Health bar, an Animation and a way
 * point. setPosition keeps the animation, health bar, depth and navigation grid in step with the
 * position. clone also clones the animation and health, so copies animate separately. setTransform
 * with TRANS_MIRROR makes the unit walk the other way.
 */
package com.mirodor;

import com.bean.Attribute;
import com.obritor.GameItem;
import com.util.Animation;
import com.util.NavigationMesh;
import com.util.WayPoint;
import com.view.GameView;

import frame.ott.game.core.Graphics;

public abstract class NPC extends GameItem implements Cloneable {
	/**
	 * Asset folder names: index 0 for unmirrored units and index 1 for mirrored ones.
	 */
	protected static final String names[] = { "our", "enemy" };
	protected Animation animation;
	protected int atk;
	protected int def;
	protected int hp;
	protected int maxHp;
	protected int moveSpeed;
	protected GameItem moveTarget;
	protected GameItem target;
	protected int atk_range;
	WayPoint point = new WayPoint();

	public abstract void start();

	public abstract void Move();

	public abstract void OnAtk(GameItem gameItem);

	public abstract void OnHealth(int damage);

	public void initArrribute(Attribute attribute) {
		this.attribute = attribute;
		hp = attribute.getHp();
		atk = attribute.getAtk();
		def = attribute.getDef();
		moveSpeed = attribute.getMove_speed();
		atk_range = attribute.getAtk_range();
	}

	public void resetHp() {
		// Restores the health bar to the hp captured by initArrribute.
		health.hp = hp;
	}

	public abstract void initArrribute(int id);

	public void setPosition(int x, int y) {
		setX(x);
		if (animation != null) {
			animation.setPosition(x, y);
			if (health != null) {
				health.setPosition(x, y);
			}
			// y and depth change only when y differs and collide is set, and depth becomes y +
			// collide[1] + collide[3].
			if (y != getY()) {
				// 开始改变位置,处理我们的Z深度，Y轴就是top轴
				if (collide != null) {
					setY(y);
					setZ(y + collide[1] + collide[3]);
				}
			}

		}
		// Row is (y - 258 + collide[1]) / 20 and column is (collide[0] + x) / 100. With collide
		// {7, 94, ...}, x 500 and y 300, this marks row 6, column 5.
		if (getX() != 0 || y != 0) {
			// 在导航网格中标记占用的格子
			NavigationMesh.set((y - 258 + collide[1])
					/ 20, (collide[0] + x)
					/ 100, 1);
		}
	}

	@Override
	public NPC clone() {
		NPC npc = null;
		try {
			// super.clone copies fields shallowly, so animation and health are cloned separately.
			// On failure, null is returned.
			npc = (NPC) super.clone();
			npc.animation = this.animation.clone();
			npc.health = this.health.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return npc;
	}

	public void Update() {
	}

	public void remove() {
		GameView.visualize.remove(this);
		GameView.hideItems.remove(this);
	}

	@Override
	public void paint(Graphics g) {
		if (animation != null) {
			animation.paint(g);
		}
		if (health != null) {
			health.paint(g);
		}
		point.paint(g);
	}

	public void setTransform(int transform) {
		this.transform = transform;
		if (transform == Graphics.TRANS_MIRROR) {
			// Negating the absolute value keeps moveSpeed negative across repeated calls.
			moveSpeed = -Math.abs(moveSpeed);
			if (animation != null) {
				animation.setTransform(transform);
			}
		}
	}
}
