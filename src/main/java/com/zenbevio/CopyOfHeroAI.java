/*
 * Runs a computer-controlled hero as a state machine over Action. In move and ide, Update looks
 * for an object of another tag inside attack range and otherwise walks horizontally toward the
 * goal object; in die it counts down the respawn delay. Start registers this object as the
 * GameAttribute speed callback, the Health death callback and the animation event listener. Hits
 * come from animation callbacks, not Update: a set frame of the "atk" clip spawns a bullet, deals
 * Damage and picks the next target.
 */
package com.zenbevio;

import android.util.Log;

import com.garnobex.DamageEffect;
import com.pritador.Ability;
import com.pritador.JianSu;
import com.pritador.LiaoYuanJianYu;
import com.pritador.SkillHolder;
import com.util.AnimationEvent;
import com.util.Clip;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Time;
import frame.ott.game.core.geom.Circle;
import frame.ott.game.core.geom.Shape;
import frame.ott.game.core.geom.Vector2;

import java.util.List;

public class CopyOfHeroAI extends IComponent implements IKey, AnimationEvent,
		Health.HealthBack, GameAttribute.Anim {
	Action action = Action.ide;
	public HeroAnimtor heroAnimtor;
	public ObjectCollision oc;
	public GameAttribute gameAttribute;
	private int dirX;
	private int dirY;
	/**
	 * Frame of the atk clip on which damage lands, indexed by heroId, so heroId must be 0 to 2.
	 */
	private int[] atkIds = new int[] { 5, 5, 5 };
	private int atkId;
	private GameObject atkTarget;
	private GameObject target; // 目标对象
	private long respawnTime; // 复活时间
	private Health health;
	private SkillHolder holder;
	private Ability ability;
	private float atkTime; // 攻击时间
	private Hero hero;
	private Circle circle; // 索敌范围

	@Override
	public void Start() {
		heroAnimtor = getComponent(HeroAnimtor.class);
		oc = getComponent(ObjectCollision.class);
		gameAttribute = getComponent(GameAttribute.class);
		gameAttribute.anim = this;
		gameAttribute.updateAttribute();
		health = getComponent(Health.class);
		health.healthBack = this;
		initSkill();
		heroAnimtor.animation.setEvent(this);
		hero = getComponent(Hero.class);
		atkId = atkIds[hero.heroId];
		Shape collide = oc.getCollide();
		// Built once, centred on the collision shape, with radius atk_range from the attributes
		// just computed.
		if (circle == null) {
			circle = new Circle(collide.getCenterX(), collide.getCenterY(),
					gameAttribute.atk_range);
		}
	}

	public void setGameTarget(GameObject target) {
		this.target = target;
	}

	private void initSkill() {
		// Both skills are constructed with the holder; only LiaoYuanJianYu is kept, as the ability
		// FrameBack uses.
		holder = gameObject.AddComponent(new SkillHolder());
		new JianSu(holder);
		ability = new LiaoYuanJianYu(holder);
	}

	@Override
	public void Update() {
		switch (action) {
		case move:
			if (target != null) {
				// 记录范围
				Shape collision = oc.getCollide();
				circle.setCenterX(collision.getCenterX());
				circle.setCenterY(collision.getCenterY());
				// 更新攻击目标
				updateAtkTarget();
				if (atkTarget == null) {
					Move();
				}
			}
			break;
		case die:
			// Counts the respawn delay down by frame time; when it runs out it calls onCure with
			// maxHp, turns looping back on (setAction(die) turned it off), and resets the hero to
			// its start position.
			respawnTime -= Time.deltaTime;
			if (respawnTime <= 0) {
				health.onCure(health.maxHp);
				heroAnimtor.animation.setLoop(true);
				setAction(Action.ide);
				hero.reStartPosition();
			}
			break;
		case ide:
			updateAtkTarget();
			if (atkTarget == null) {
				Move();
			}
			break;

		}
	}

	private void Move() {
		if (target != null) {
			int dir = target.position.x < gameObject.position.x ? -1 : 1;
			int i = dir == -1 ? Graphics.TRANS_MIRROR : Graphics.TRANS_NONE;
			heroAnimtor.animation.setTransform(i);

			// Speed scales with frame time; e.g. move_speed 400 and deltaTime 20 give 400*20/4000
			// = 2 units per frame, along x only.
			float speedX = gameAttribute.move_speed * dir * Time.deltaTime
					/ 4000.0F;
			position.move(speedX, 0);
			oc.updatePosition();
			setAction(Action.move);
		}
	}

	private void updateAtkTarget() {
		Shape collide = oc.getCollide();
		float dis = -1;
		float rangeSquared = gameAttribute.atk_range
				* gameAttribute.atk_range;
		List<GameObject> list = gameObject.getGameObjectsByTag(Tag(), false);
		setAtkTarge(null);
		for (int i = 0; i < list.size(); i++) {
			GameObject go = list.get(i);
			// Skips objects with this hero's tag, objects without Health, dead ones, and ones with
			// no collision.
			if (go.Tag() == Tag())
				continue;
			Health health = go.getComponent(Health.class);
			if (health == null || health.hp <= 0 || go.collision == null)
				continue;

			Vector2 center01 = center(collide);
			Vector2 center02 = center(go.collision.getCollide());
			// Squared distance between shape centres is compared with atk_range squared, which
			// avoids a square root; dis of -1 marks that nothing has been found yet.
			float newDis = center01.distanceSquared(center02);
			if (dis == -1 || newDis < dis) {
				if (newDis < rangeSquared) {
					dis = newDis;
					setAtkTarge(go);
					// An in-range object of type 1 ends the search at once, even if a nearer one
					// comes later in the list.
					if (go.type == 1)
						break;
				}
			}
		}
		// The previous target was cleared above, so one that left the range or outlived the
		// hero's death is dropped.
		setAtkTarget();
	}

	private Vector2 center(Shape shape) {
		return new Vector2(shape.getCenterX(), shape.getCenterY());
	}

	private void setAtkTarget() {
		if (atkTarget != null) {
			// Faces the target by mirroring the sprite when the target lies to the left.
			int dir = atkTarget.position.x < position.x ? -1 : 1;
			int i = dir == -1 ? Graphics.TRANS_MIRROR : Graphics.TRANS_NONE;
			heroAnimtor.animation.setTransform(i);
			setAction(Action.atk);
		}
	}

	@Override
	public void dieBack() {
		Log.i("game", "AI英雄死亡！");
		// The delay grows 2 s per level above 1: level 1 gives 5000 ms, and level 3 gives
		// (2*2+5)*1000 = 9000 ms.
		respawnTime = (((hero.getLv() - 1) * 2) + 5) * 1000;
		setAction(Action.die);
	}

	@Override
	public void Finish(Clip clip, int repeat) {
		if (clip.getName().equals("ide")) {
			setAction(Action.ide);
		} else if (clip.getName().equals("move")) {
			if (dirX == 0 && dirY == 0) {

				setAction(Action.ide);
			}
		} else if (clip.getName().equals("skill")) {
			setAction(Action.ide);
		} else if (clip.getName().equals("die")) {
		}
	}

	@Override
	public void FrameBack(Clip clip, int i) {
		// Damage lands on the clip frame atkId, not at clip start; the target is then chosen
		// again, and the attack repeats while one is in range.
		if (clip.getName().equals("atk") && i == atkId) {
			OnAtk();
			updateAtkTarget();
			if (atkTarget == null) {
				if (dirX == 0 && dirY == 0) {
					setAction(Action.ide);
				} else {
					setAction(Action.move);
				}
			}
		} else if (clip.getName().equals("skill") && i == 2) {
			// The skill takes effect on frame 2 of its clip, against the current attack target.
			holder.useSkill(ability, atkTarget);
		}
	}

	private void OnAtk() {
		Damage damage = new Damage(gameObject, gameAttribute.atk,
				gameAttribute.crit);
		// heroId 0 fires an HY_Bullet and every other id an SSX_Bullet; each carries a
		// DamageEffect for the same Damage.
		if (hero.heroId == 0) {
			HY_Bullet hy = new HY_Bullet(hero.skinId, damage);
			hy.setGameObject(atkTarget);
			GameManager.Instance().addBullet(hy);
			DamageEffect damageEffect = new DamageEffect(damage);
			hy.effect = damageEffect;// 伤害
		} else {
			SSX_Bullet ssx = new SSX_Bullet(hero.skinId, damage);
			ssx.setGameObject(atkTarget);
			GameManager.Instance().addBullet(ssx);
			DamageEffect damageEffect = new DamageEffect(damage);
			ssx.effect = damageEffect;// 伤害
		}
		if (holder != null) {
			holder.atkCallBack(damage);
		}
		// The Damage is also applied directly to the target's Health here, and a target at 0 hp or
		// below is dropped.
		Health health = atkTarget.getComponent(Health.class);
		health.onDamage(damage); // 伤害减血
		if (health.hp <= 0) {
			setAtkTarge(null);
		}
	}

	private void setAtkTarge(GameObject atkTarget) {
		this.atkTarget = atkTarget;
		// Copied into hero.atkGo so Hero sees the same current target.
		hero.atkGo = atkTarget;
	}

	@Override
	public void updateAtkSpeed(float atkTime) {
		Clip clip = heroAnimtor.animation.getClip("atk");
		// The interval is at least 400 ms and is split evenly across frames; e.g. 800 ms over an
		// 8-frame clip gives 100 ms per frame.
		this.atkTime = Math.max(atkTime, 400);
		Log.i("skill", "攻击间隔:" + this.atkTime);
		clip.setTime((long) (this.atkTime / clip.Size()));
	}

	private void setAction(Action action) {
		this.action = action;
		switch (action) {
		case move:
			heroAnimtor.animation.Paly("move");
			break;
		case atk:
			heroAnimtor.animation.Paly("atk");
			break;
		case die:
			Log.i("game", "setAction！");
			heroAnimtor.animation.Paly("die");
			heroAnimtor.animation.setLoop(false);
			break;
		case skill:
			heroAnimtor.animation.Paly("skill");
			break;
		case ide:
			heroAnimtor.animation.Paly("ide");
			break;
		}
	}
}
