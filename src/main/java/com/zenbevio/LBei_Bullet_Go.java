/*
 * Flies a skin-specific sprite from the shooter toward the target's collision-box centre, with a
 * speed that ramps up per update, and exposes a depth through Z for ThreeD ordering. Update
 * advances the distance, re-aims from the start point and recomputes the depth. On arrival it adds
 * effects, runs the callback and leaves the manager through removeThreeD. setGameObject must be
 * called before Update, paint or Z.
 */
package com.zenbevio;

import com.garnobex.BulletEffect;
import com.garnobex.IEffect;
import com.util.Callback;

import frame.iptv.utils.Logger;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;
import frame.ott.game.core.geom.RectBox;
import frame.ott.game.core.geom.Vector2;
import frame.ott.game.utils.MathUtils;

public class LBei_Bullet_Go implements IBullet, ThreeD {
	public int[][] offsets = new int[][] { { 74, 144 }, { 74, 145 }, { 74, 150 } };
	/**
	 * Used in place of the skin's horizontal offset when the shooter's dir is -1; it holds -37 for
	 * every skin.
	 */
	public int[] offset_mirror = new int[] { -37, -37, -37 };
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
	/**
	 * Starts at 400 and gains 100 per update up to 2000, so the first update moves at 500 and the
	 * cap is reached on the sixteenth.
	 */
	private int curSpeed = 400;
	private int aSpeed = 100;

	public LBei_Bullet_Go(int skinId, Damage damage) {
		this.damage = damage;
		this.skinId = skinId;
		image = Image.createImage("assets/animation/hero/liubei/bullet/" + (skinId + 1) + ".png");
		offset[0] = offsets[skinId][0];
		offset[1] = offsets[skinId][1];
	}

	Image image;

	public void setGameObject(GameObject atkGo) {
		this.atkGo = atkGo;
		Hero hero = damage.getGo().getComponent(Hero.class);
		if (hero != null) {
			if (hero.dir == -1) {
				offset[0] = offset_mirror[skinId];
				Logger.i("game", "刘备子弹创建！");
			}
		}
		// paint subtracts 94 and 13 from position before drawing.
		position = damage.getGo().position.add(new Vector2(offset[0] + 93, offset[1] + 13));
		start = position.copy();
		atkOc = atkGo.collision;
		rectBox = atkOc.getCollision();
		Vector2 point = new Vector2(rectBox.getMiddleX(), rectBox.getMiddleY());
		// The sprite angle is taken from a point 94 and 13 beyond start, while Update moves along
		// the line from start itself; this angle is not recomputed later.
		speed = point.subtract(start.add(new Vector2(94, 13))).normalize();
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

		curSpeed = Math.min(2000, curSpeed + aSpeed);
		curDis += curSpeed * Time.deltaTime / 1000f;
		Vector2 point = new Vector2(rectBox.getMiddleX(), rectBox.getMiddleY());
		speed = point.subtract(start).normalize();
		// The end distance is to the box centre the bullet flies toward.
		maxDis = start.distance(point);

		// Depth is computed before the hit check, using this frame's distance.
		updateZ();
		if (count == 0) {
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
				GameManager.Instance().removeThreeD(this);
			} else
				position.set(start.add(speed.multiply(curDis)));
		}
	}

	private float z;

	private void updateZ() {
		RectBox rect1, rect2;
		rect1 = damage.getGo().collision.getCollision();
		rect2 = atkGo.collision.getCollision();
		z = MathUtils.lerp(rect1.getMaxY() - rect1.height / 2, rect2.getMaxY() + rect2.height / 2, curDis / maxDis);
	}

	@Override
	public void paint(Graphics g) {
		g.drawRoatBitmap(image.getBitmap(), -angle, position.x() - 94, position.y() - 13, 94, 13, Graphics.LEFT | Graphics.TOP);
	}

	@Override
	public int Z() {
		return (int) (z);
	}

}
