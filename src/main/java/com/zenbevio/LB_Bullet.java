/*
 * Flies a skin-specific sprite from an offset on the shooter toward the target's collision-box
 * centre at a constant 1500 units per 1000 of Time.deltaTime. On arrival it adds its hit effects,
 * runs the callback and removes itself from the game manager. setGameObject must run before Update
 * or paint, because it creates the position, start point, heading and target collision that they
 * read.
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

public class LB_Bullet implements IBullet {
	/**
	 * Indexed by skinId in the constructor, as effectId is in Update, so skinId must be 0, 1 or 2.
	 */
	public int[][] offsets = new int[][] { { 120, 86 }, { 118, 93 }, { 120, 84 } };
	public int offset[] = new int[2];
	private int[] effectId = new int[] { 0, 0, 2 };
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

	public LB_Bullet(int skinId, Damage damage) {
		this.skinId = skinId;
		this.damage = damage;
		image = Image.createImage("assets/animation/hero/luban/bullet/" + (skinId + 1) + ".png");
		offset[0] = offsets[skinId][0];
		offset[1] = offsets[skinId][1];
	}

	Image image;

	@Override
	public void paint(Graphics g) {
		// For angles strictly between 90 and 270, the draw point moves 145 to the left; 90 and 270
		// themselves take the plain branch.
		if (angle > 90 && angle < 270) {
			g.drawRoatImage(image, -angle, position.x() - 145, position.y(), Graphics.LEFT | Graphics.TOP);
		} else
			g.drawRoatImage(image, -angle, position.x(), position.y(), Graphics.LEFT | Graphics.TOP);
	}

	public void setGameObject(GameObject atkGo) {
		this.atkGo = atkGo;
		position = damage.getGo().position.add(new Vector2(offset[0], offset[1]));
		start = position.copy();
		atkOc = atkGo.getComponent(ObjectCollision.class);
		rectBox = atkOc.getCollision();
		Vector2 point = new Vector2(rectBox.getMiddleX(), rectBox.getMiddleY());
		// The heading is fixed here and Update only scales it, so a moving target changes only the
		// hit distance and the final snap point, not the flight direction.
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
		// For example, a delta of 16 adds 1500 * 16 / 1000 = 24 to the travelled distance.
		curDis += 1500 * Time.deltaTime / 1000f;
		rectBox = atkOc.getCollision();
		Vector2 point = new Vector2(rectBox.getMiddleX(), rectBox.getMiddleY());
		maxDis = point.distance(start);
		if (count == 0) {
			if (curDis >= maxDis) {
				position.set(point);
				count++;
				position.set(point.copy());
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
