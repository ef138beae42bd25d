/*
 * Flies a skin-specific sprite from an offset on the shooter toward the centre of the target's
 * collision box at 1400 units per 1000 of Time.deltaTime. On arrival it adds its effects, runs the
 * callback and removes itself from the game manager. setGameObject must be called first, since it
 * sets the start point and the box that Update keeps aiming at.
 */
package com.zenbevio;

import com.garnobex.BulletEffect;
import com.garnobex.IEffect;
import com.util.Callback;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;
import frame.ott.game.core.geom.RectBox;
import frame.ott.game.core.geom.Vector2;

public class LBei_Bullet implements IBullet {
	public int[][] offsets = new int[][] { { 100, 146 }, { 100, 145 }, { 100, 150 } };
	public int offset[] = new int[2];
	private int[] effectId = new int[3];
	public IEffect effect;

	public Callback callback;

	private Vector2 position;// 当前位置
	private GameObject atkGo;// 目标
	private ObjectCollision atkOc; // 目标碰撞
	private RectBox rectBox;
	private Vector2 speed;// 移动速度
	private Vector2 start;// 初始位置
	/** 已移动距离 */
	private float curDis;
	/** 最大移动距离 */
	private float maxDis;
	private int count = 0;

	private int angle = 0;

	private Damage damage;
	private int skinId = 1;

	public LBei_Bullet(int skinId, Damage damage) {
		this.damage = damage;
		this.skinId = skinId;
		image = Image.createImage("assets/animation/hero/liubei/bullet/" + (skinId + 1) + ".png");
		offset[0] = offsets[skinId][0];
		offset[1] = offsets[skinId][1];
	}

	Image image;

	@Override
	public void paint(Graphics g) {
		g.drawRoatImage(image, -angle, position.x(), position.y(), Graphics.LEFT | Graphics.TOP);
	}

	public void setGameObject(GameObject atkGo) {
		this.atkGo = atkGo;
		position = damage.getGo().position.add(new Vector2(offset[0], offset[1]));
		start = position.copy();
		atkOc = atkGo.getComponent(ObjectCollision.class);
		// Update reads this stored box each frame instead of calling getCollision again.
		rectBox = atkOc.getCollision();
		Vector2 point = new Vector2(rectBox.getMiddleX(), rectBox.getMiddleY());
		speed = point.subtract(start).normalize();
		angle = (int) speed.getAngle();
	}

	@Override
	public GameObject getGameObject() {
		return atkGo;
	}

	@Override
	public int getAtk() {
		return 0;
	}

	@Override
	public void Start() {
	}

	@Override
	public void Update() {
		// For example, a delta of 20 adds 1400 * 20 / 1000 = 28.
		curDis += 1400 * Time.deltaTime / 1000f;
		Vector2 point = new Vector2(rectBox.getMiddleX(), rectBox.getMiddleY());
		// Re-aimed from the fixed start point every frame, so the bullet stays on the straight
		// line from start to the current centre; the sprite angle stays the one set in
		// setGameObject.
		speed = point.subtract(start).normalize();
		// The end distance is to the box centre the bullet flies toward.
		maxDis = start.distance(point);

		if (count == 0) {
			// Once the travelled distance reaches the end distance, the bullet snaps exactly onto
			// the centre, so an overshoot on a long frame is never drawn.
			if (curDis >= maxDis) {
				position.set(point);
				count++;
				if (effect != null) {
					effect.setPosition(position);
					effect.updateStartTime();
					GameManager.Instance().add(effect);
				}
				if (callback != null) {
					callback.callback();
				}
				BulletEffect bulletEffect = new BulletEffect(effectId[skinId]);
				bulletEffect.setPosition(position);
				GameManager.Instance().add(bulletEffect);
				GameManager.Instance().removeBullet(this);
			} else
				position.set(start.add(speed.multiply(curDis)));
		}
	}

}
