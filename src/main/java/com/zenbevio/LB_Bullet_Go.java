/*
 * Flies a skin-specific sprite from the shooter toward the target's collision-box centre, with a
 * speed that ramps up on each update. It also reports a depth through Z so it is ordered with
 * other ThreeD objects. On reaching the target it adds its effects, runs the callback and leaves
 * the manager through removeThreeD. setGameObject must run before Update, paint or Z.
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

public class LB_Bullet_Go implements IBullet, ThreeD {
	public int[][] offsets = new int[][] { { 117, 84 }, { 118, 93 }, { 120, 84 } };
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
	/**
	 * Starts at 200 and gains aSpeed on every Update, capped at 2000, so the first update already
	 * moves at 300 and the cap is reached on the eighteenth.
	 */
	private float curSpeed = 200;
	private float aSpeed = 100;

	public LB_Bullet_Go(int skinId, Damage damage) {
		this.skinId = skinId;
		this.damage = damage;
		image = Image.createImage("assets/animation/hero/luban/bullet/" + (skinId + 1) + ".png");
		offset[0] = offsets[skinId][0];
		offset[1] = offsets[skinId][1];
	}

	Image image;

	public void setGameObject(GameObject atkGo) {
		this.atkGo = atkGo;
		Hero hero = damage.getGo().getComponent(Hero.class);
		if (hero != null) {
			// A shooter with dir of -1 replaces the skin's horizontal offset with 45, for this
			// bullet only.
			if (hero.dir == -1) {
				offset[0] = 45;
				Logger.i("game", "刘备子弹创建！");
			}
		}
		// The extra 68 and 22 are undone by paint, which draws at position minus 68 and 22.
		position = damage.getGo().position.add(new Vector2(offset[0] + 68, offset[1] + 22));
		start = position.copy();
		atkOc = atkGo.getComponent(ObjectCollision.class);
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
		curSpeed = Math.min(2000, curSpeed + aSpeed);
		curDis += curSpeed * Time.deltaTime / 1000f;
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
				GameManager.Instance().removeThreeD(this);
			} else
				position.set(start.add(speed.multiply(curDis)));
		}
		// Runs on every update, including the hit frame.
		updateZ();
	}

	private float z;

	private void updateZ() {
		RectBox rect1, rect2;
		rect1 = damage.getGo().collision.getCollision();
		rect2 = atkGo.collision.getCollision();
		// Blends from the shooter box's vertical middle to the target box's maxY plus half its
		// height, by the fraction of the distance travelled; Z truncates the result to an int.
		z = MathUtils.lerp(rect1.getMaxY() - rect1.height / 2, rect2.getMaxY() + rect2.height / 2, curDis / maxDis);
	}

	@Override
	public void paint(Graphics g) {
		g.drawRoatBitmap(image.getBitmap(), -angle, position.x() - 68, position.y() - 22, 68, 22, Graphics.LEFT | Graphics.TOP);
	}

	@Override
	public int Z() {
		return (int) z;
	}
}
