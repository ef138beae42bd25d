/*
 * Drives a hero as a per-frame state machine: Update dispatches on curState, and each handler
 * picks the next state. Idle leads to advancing; advancing leads to chasing the other hero or to
 * attacking the nearest live enemy in range; attacking picks a skill when its cooldown is over and
 * a normal attack otherwise. Damage is dealt from animation frame callbacks (FrameBack), not from
 * Update, while Health reports death through dieBack and a countdown in Update revives the hero.
 * Start must run first, because it fetches the sibling components that every state uses.
 */
package com.zenbevio;

import android.util.Log;

import com.garnobex.DamageEffect;
import com.garnobex.IEffect;
import com.soltevan.SimpleFSM;
import com.game.Screen;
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

public class HeroAI0 extends IComponent implements IKey, AnimationEvent,
		Health.HealthBack, GameAttribute.Anim {

	public HeroAnimtor heroAnimtor;
	private int dirX, dirY;
	Action action = Action.ide;
	public ObjectCollision oc;
	public GameAttribute gameAttribute;

	private Health health;
	private Hero hero;
	private SkillHolder holder;
	private Ability ability;

	/**
	 * Counts down by Time.deltaTime while dead, so it uses the same unit as deltaTime.
	 */
	private long respawnTime;
	/**
	 * Minimum gap between two atk clips, set only in updateAtkSpeed and never below 400.
	 */
	private float atkTime;
	private Circle circle;
	private float lastAttackTime;

	public Hero otherHero;

	private SimpleFSM.FSMState curState = SimpleFSM.FSMState.空闲;
	private GameObject target;
	private GameObject atkTarget;

	@Override
	public void Start() {
		Screen.lockGameObject(gameObject);
		heroAnimtor = getComponent(HeroAnimtor.class);
		oc = getComponent(ObjectCollision.class);

		gameAttribute = getComponent(GameAttribute.class);
		// The callback is registered before updateAttribute runs, so any call back into
		// updateAtkSpeed from it reaches this component, which needs heroAnimtor already fetched
		// above.
		gameAttribute.anim = this;
		gameAttribute.updateAttribute();

		health = getComponent(Health.class);
		health.healthBack = this;

		initSkill();

		heroAnimtor.animation.setEvent(this);
		hero = getComponent(Hero.class);
		// atkId is the atk clip frame whose FrameBack lands the hit, chosen per heroId.
		atkId = atkIds[hero.heroId];

		Shape shape = oc.getCollide();
		if (circle == null) {
			circle = new Circle(shape.getCenterX(), shape.getCenterY(),
					gameAttribute.atk_range);
		}

		// Squared thresholds let the distance checks skip a square root; chaseDistance 1000 gives
		// 1,000,000. Both are fixed here, so later changes to chaseDistance or atk_range do not
		// affect them.
		chaseSqrDistance = chaseDistance * chaseDistance;
		atkSqrRange = gameAttribute.atk_range * gameAttribute.atk_range;
	}

	public void setGameTarget(GameObject target) {
		this.target = target;
	}

	private void initSkill() {
		holder = gameObject.AddComponent(new SkillHolder());
		new JianSu(holder);
		ability = new LiaoYuanJianYu(holder);
	}

	@Override
	public void Update() {
		// health is only set in Start, so Update does nothing until Start has run.
		if (health == null) {
			return;
		}

		switch (curState) {
		case 空闲:
			updateIdle();
			break;
		case 攻击:
			updateAttack();
			break;
		case 逃跑:
			updateRunAway();
			break;
		case 追逐:
			updateChase();
			break;
		case 死亡:
			// 复活倒计时结束后回满血并回到出生点
			respawnTime -= Time.deltaTime;
			if (respawnTime <= 0) {
				// Revival restores full hp, turns looping back on (the die clip switched it off),
				// returns the hero to its start position and starts the AI again from idle.
				health.onCure(health.maxHp);
				heroAnimtor.animation.setLoop(true);
				setAction(Action.ide);
				hero.reStartPosition();
				curState = SimpleFSM.FSMState.空闲;
			}
			break;
		case 普攻:
			updateNormalAttack();
			break;
		case 技能:
			updateSkill();
			break;
		case 前进:
			updateAdvance();
		}
		// This check runs after the handler, so a hero whose hp reached zero this frame enters 死亡
		// whatever state the handler chose.
		if (health.hp <= 0) {
			curState = SimpleFSM.FSMState.死亡;
		}
	}

	private void updateRunAway() {

	}

	private void updateSkill() {
		// The skill fires on every entry to 技能; returning to 攻击 then picks normal attacks while
		// the cooldown is above zero.
		ability.useSkill(holder, atkTarget);
		curState = SimpleFSM.FSMState.攻击;
	}

	private void updateChase() {
		// otherHero must be set before the hero chases or advances.
		float sqrDistance = position.distanceSquared(otherHero.position);
		if (sqrDistance < atkSqrRange) {
			setAtkTarge(otherHero.gameObject);
			curState = SimpleFSM.FSMState.攻击;
		} else {
			Move();
		}
	}

	public float chaseDistance = 1000;
	public float chaseSqrDistance;

	// 攻击范围的平方
	public float atkSqrRange;

	public void updateIdle() {
		curState = SimpleFSM.FSMState.前进;
	}

	public void updateAdvance() {
		float sqrDistance = position.distanceSquared(otherHero.position);
		if (sqrDistance < chaseSqrDistance) {
			curState = SimpleFSM.FSMState.追逐;
		} else {
			Shape shape01 = oc.getCollide();
			List<GameObject> list = gameObject.getGameObjectsByTag(Tag(), false);
			// Starting the minimum at atkSqrRange means only objects strictly inside attack range
			// qualify; with range 100, only squared distances below 10000 count.
			float minDis = atkSqrRange;
			GameObject curTarget = null;
			for (int i = 0; i < list.size(); i++) {
				GameObject go = list.get(i);
				if (go.Tag() != Tag()) {
					Health health = go.getComponent(Health.class);
					if (health != null && health.hp > 0) {
						if (go.collision != null) {
							Vector2 c01 = center(shape01);
							Vector2 c02 = center(go.collision.getCollide());
							sqrDistance = c01.distanceSquared(c02);
							if (sqrDistance < minDis) {
								minDis = sqrDistance;
								curTarget = go;
							}
						}
					}
				}
			}

			if (curTarget != null) {
				setAtkTarge(curTarget);
				curState = SimpleFSM.FSMState.攻击;
			} else {
				Move();
			}
		}
	}

	public void updateAttack() {
		if (ability.getCD() > 0) {
			curState = SimpleFSM.FSMState.普攻;
		} else {
			curState = SimpleFSM.FSMState.技能;
		}
	}

	public void updateNormalAttack() {
		int dir = 1;
		// Turns to the target and plays the atk clip at most once per atkTime; the hit itself lands
		// in FrameBack. Time and lastAttackTime use the same unit as atkTime.
		if (Time.time - lastAttackTime > atkTime) {
			// A target killed by an earlier hit has been cleared, so the hero advances again.
			if (atkTarget == null) {
				curState = SimpleFSM.FSMState.前进;
				return;
			}
			if (atkTarget.position.x < position.x) {
				dir = -1;
			}

			int t = Graphics.TRANS_NONE;
			// The hero faces left when the target is to its left.
			if (dir == -1) {
				t = Graphics.TRANS_MIRROR;
			}
			heroAnimtor.animation.setTransform(t);
			lastAttackTime = Time.time;

			heroAnimtor.animation.Paly("atk");
		}
	}

	private void Move() {
		// With no target set, Move does nothing and the hero stays where it is.
		if (target != null) {

			int dir = 1;
			if (target.position.x < gameObject.position.x) {
				dir = -1;
			}

			int t = Graphics.TRANS_NONE;
			if (dir == -1) {
				t = Graphics.TRANS_MIRROR;
			}

			heroAnimtor.animation.setTransform(t);

			// dir gives the sign, and the step scales with move_speed and frame time. Only x
			// changes, and updatePosition keeps the collision shape in step with position.
			float dx = dir * gameAttribute.move_speed * Time.deltaTime / 4000;
			position.move(dx, 0);
			oc.updatePosition();

			setAction(Action.move);
		}
	}

	private Vector2 center(Shape shape) {
		return new Vector2(shape.getCenterX(), shape.getCenterY());
	}

	@Override
	public void dieBack() {
		// Level 1 gives (0*2+5)*1000 = 5000; level 3 gives (4+5)*1000 = 9000.
		respawnTime = ((hero.getLv() - 1) * 2 + 5) * 1000;
		setAction(Action.die);
		curState = SimpleFSM.FSMState.死亡;

	}

	@Override
	public void Finish(Clip clip, int id) {
		if (clip.getName().equals("ide")) {
			setAction(Action.ide);
		} else if (clip.getName().equals("move")) {
			// A finished move clip falls back to idle only when dirX and dirY are both zero.
			if (dirX == 0 && dirY == 0) {
				setAction(Action.ide);
			}
		} else if (clip.getName().equals("skill")) {
			setAction(Action.ide);
		} else if (clip.getName().equals("die")) {

		}
	}

	private void OnAtk() {
		Damage damage = new Damage(gameObject, gameAttribute.atk,
				gameAttribute.crit);
		// heroId 0 fires an HY_Bullet and every other hero an SSX_Bullet; both carry a
		// DamageEffect built from the same Damage.
		if (hero.heroId == 0) {
			HY_Bullet bullet = new HY_Bullet(hero.skinId, damage);
			bullet.setGameObject(atkTarget);
			GameManager.Instance().addBullet(bullet);
			IEffect effect = new DamageEffect(damage);
			bullet.effect = effect;
		} else {
			SSX_Bullet bullet = new SSX_Bullet(hero.skinId, damage);
			bullet.setGameObject(atkTarget);
			GameManager.Instance().addBullet(bullet);
			IEffect effect = new DamageEffect(damage);
			bullet.effect = effect;
		}
		if (holder != null) {
			holder.atkCallBack(damage);
		}
		// Damage is also applied directly here, independent of the bullet; this relies on
		// atkTarget being set and having a Health.
		Health health = atkTarget.getComponent(Health.class);
		health.onDamage(damage);
		if (health.hp <= 0) {
			setAtkTarge(null);
		}
	}

	/**
	 * Keeps hero.atkGo in step with atkTarget, including when cleared to null.
	 */
	private void setAtkTarge(GameObject gameObject) {
		atkTarget = gameObject;
		hero.atkGo = gameObject;
	}

	private int atkId;
	private int[] atkIds = { 5, 5, 5 };

	@Override
	public void updateAtkSpeed(float atkTime) {
		Clip clip = heroAnimtor.animation.getClip("atk");

		// Frame time is the interval split evenly over the clip's frames and truncated: 300 is
		// raised to 400, and with 8 frames each frame gets 50.
		this.atkTime = Math.max(atkTime, 400);
		Log.i("skill", "攻击间隔:" + this.atkTime);
		clip.setTime((long) (this.atkTime / clip.Size()));
	}

	@Override
	public void FrameBack(Clip clip, int id) {
		if (clip.getName().equals("atk")) {
			if (id == atkId) {
				OnAtk();

				// After a killing hit, the atk clip gives way to idle or move.
				if (atkTarget == null) {
					if (dirX == 0 && dirY == 0) {
						setAction(Action.ide);
					} else {
						setAction(Action.move);
					}
				}
			}

		} else if (clip.getName().equals("skill")) {
			// Frame 2 of the skill clip triggers the ability through the holder.
			if (id == 2) {
				holder.useSkill(ability, atkTarget);
			}
		}
	}

	private void setAction(Action a) {
		action = a;
		switch (action) {
		case ide:
			heroAnimtor.animation.Paly("ide");
			break;
		case move:
			heroAnimtor.animation.Paly("move");
			break;
		case atk:
			heroAnimtor.animation.Paly("atk");
			break;
		case skill:
			heroAnimtor.animation.Paly("skill");
			break;
		case die:
			heroAnimtor.animation.Paly("die");
			// Looping is switched off so the die clip does not repeat; revival in Update turns it
			// back on.
			heroAnimtor.animation.setLoop(false);
			break;
		}
	}

}
