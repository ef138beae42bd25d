/*
 * An active skill aimed at the opposing hero. If that hero is alive and the centres of the two
 * collision shapes are closer than 1250 units, it plays a sound, starts the cooldown, adds a
 * visual effect on the target, sends a bullet at the target, and applies the damage one second
 * later through a main-looper Handler. The anonymous Runnable is built and run straight away
 * inside useSkill. Update counts the cooldown down on every frame, and paint draws the remaining
 * fraction over the icon.
 */
package com.pritador;

import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.dalravik.SoundManager;
import com.bean.EquipmentBean;
import com.garnobex.RzdfEffect;
import com.zenbevio.Damage;
import com.zenbevio.GameAttribute;
import com.zenbevio.GameManager;
import com.zenbevio.GameObject;
import com.zenbevio.Health;
import com.zenbevio.Hero;
import com.zenbevio.SSX_Sk_Bullet;
import com.util.Sector;

import frame.ott.game.core.Color;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;
import frame.ott.game.core.geom.Shape;
import frame.ott.game.core.geom.Vector2;

public class RangZiDanFei extends Ability implements SkillHolder.KeepBack {
	private Image image;//图标
	
	private long intervalTime;
	private Sector sector;
	
	/** 按 skinId 索引的特效偏移 */
	public int[][] offsets = new int[][]{{100 + 53, 108},
										{0 + 120, 50 + 128},
										{100 + 53, -7 + 100}};
	
	/**
	 * This is the base skill damage per hero level, 0 to 17.
	 */
	private static final int[] skill_atk = new int[]{200, 200, 200, 220, 220, 220, 240, 240,
			240, 260, 260, 260, 280, 280, 280, 300, 300, 320};
	
	/**
	 * The base cooldown in milliseconds, before chilling reduction.
	 */
	public long CD = 18 * 1000;//毫秒
	private long curMaxCD = CD;
	private EquipmentBean bean = new EquipmentBean();
	
	private GameAttribute attribute;
	private Hero hero;
	
	public int getSkillAtk() {
		if(attribute == null || 
				hero.getLv() >= skill_atk.length)
			return 0;
		
		// Damage is the level's base plus 1.2 times atk in integer maths. For example, level 0
		// with atk 105 gives 200 + 1260/10 = 326.
		return skill_atk[hero.getLv()] + attribute.atk * 12/10;
	}

	public RangZiDanFei(SkillHolder holder) {
		bean.setCrit(100);
		attribute = holder.getComponent(GameAttribute.class);
		hero = holder.getComponent(Hero.class);
		holder.add(this);
	}

	public long getCD() {
		return intervalTime;
	}
	
	public void useSkill(final SkillHolder holder, final GameObject atkGo) {
		// Runs on the game loop; only the hit waits a second, posted back to the main looper the
		// loop runs on, so the wait does not stall it.
		new Runnable() {
			// This holds the left-facing x offsets per skin and is indexed like the rows of
			// offsets.
			private int[] mOffset = new int[]{44, 60, 46};
			
			@Override
			public void run() {
				// Comparing squared distances avoids a square root. The limit is 1250*1250 =
				// 1562500.
				float minDis = 1250f * 1250f;
				Hero e_hero = GameManager.Instance().getHeroByTag(holder.Tag(), false);
				
				Health health = e_hero.getComponent(Health.class);
				// If the target is dead, nothing happens, including the cooldown, so the skill can
				// be tried again straight away.
				if(health.hp <= 0){
					return ;
				}
				Vector2 center01 = center(holder.gameObject.collision.getCollide());
				Vector2 center02 = center(e_hero.gameObject.collision.getCollide());
				
				float goSqrDistance = center01.distanceSquared(center02);
				// The cooldown starts only when the target is in range. A cast out of range costs
				// nothing.
				if(goSqrDistance < minDis){
					SoundManager.Instance().play("audio/sunshangxiang_skill.wav");
					
					// For example, chilling 10 gives 18000*90/100 = 16200 ms.
					curMaxCD = CD*(100 - (int)attribute.chilling)/100;
					intervalTime = curMaxCD;
					
					Damage damage = new Damage(holder.gameObject, getSkillAtk(), attribute.crit);
					addRzdfEffect(holder, e_hero);
					addBullet(e_hero, damage);
					// Delays the hit so it lands about when the bullet arrives; damage is applied
					// here directly, not by the bullet.
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							health.onDamage(damage);
						}
					}, 1000); //弹道同步
				}
			}
			
			private void addBullet(Hero e_hero, Damage damage) {
				// The bullet is tied to the target's game object so it can travel toward it. It
				// carries the Damage object, but the hit itself is applied by the delayed
				// Runnable.
				SSX_Sk_Bullet bullet = new SSX_Sk_Bullet(hero.skinId, damage);
				bullet.setGameObject(e_hero.gameObject);
				GameManager.Instance().addBullet(bullet);				
			}

			private void addRzdfEffect(SkillHolder holder, Hero e_hero) {
				RzdfEffect effect = new RzdfEffect();
				effect.setPosition(e_hero.position);
				effect.setMaster(holder.position);
				// hero.skinId must be 0 to 2 to index both offset tables.
				if(hero.dir == -1)
					effect.setOffset(new int[]{mOffset[hero.skinId], offsets[hero.skinId][1]});
				else
					effect.setOffset(offsets[hero.skinId]);
				
				GameManager.Instance().add(effect);
			}
		}.run();
	}
	
	/**
	 * Returns the centre point of a collision shape, used for the range check.
	 */
	private Vector2 center(Shape shape){
		return new Vector2(shape.getCenterX(), shape.getCenterY());
	}
	
	public void Update(SkillHolder skillHolder) {
		intervalTime -= Time.deltaTime;
	}
	
	public void initPaint() {
		image = Image.createImage("assets/game/ui/skill/3.png");
		sector = new Sector();
		sector.setRectF(new RectF(1122, 590, 1122 + image.getWidth(), 590 + image.getHeight()));
		sector.setStartAngle(0);
		sector.setColor(Color.getARGB(0, 0, 0, 125));
	}
	
	public void paint(Graphics g) {
		g.drawImage(image, 1122, 590, Graphics.LEFT | Graphics.TOP);
		// Negative intervalTime is clamped to 0. For example, 8100 ms left of 16200 gives a
		// 180-degree sweep.
		sector.setSweepAngle(360*Math.max(0, intervalTime)/curMaxCD);
		sector.paint(g);
	}
}
