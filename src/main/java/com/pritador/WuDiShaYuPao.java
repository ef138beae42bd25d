/*
 * An active skill that launches a projectile effect from in front of the holder. It flies in the
 * facing direction, or homes toward the centre of the opposing hero's collision box when that hero
 * is ahead. The damage is fixed at cast time from the level table and atk. The cooldown is then
 * reduced by chilling and counted down on every frame by Update.
 */
package com.pritador;

import android.graphics.RectF;

import com.dalravik.SoundManager;
import com.garnobex.WdsypEffect;
import com.zenbevio.Damage;
import com.zenbevio.GameAttribute;
import com.zenbevio.GameManager;
import com.zenbevio.GameObject;
import com.zenbevio.Hero;
import com.util.Sector;

import frame.ott.game.core.Color;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;
import frame.ott.game.core.geom.RectBox;
import frame.ott.game.core.geom.Vector2;

/**
 * 鲁班大师：
 * 技能：创建一个自动导航子弹；
 */
public class WuDiShaYuPao extends Ability implements SkillHolder.KeepBack {
	/**
	 * The base cooldown is 10000 ms.
	 */
	public static final long CD = 4 * 2500;
	
	@Override
	public long getCD() {
		return curCD;
	}
	
	private long curCD;
	@Override
	public void Update(SkillHolder skillHolder) {
		curCD -= Time.deltaTime;
	}
	
	/**
	 * This is the cooldown length after reduction by chilling. paint divides by it.
	 */
	private long curMaxCD = CD;
	
	/**
	 * Each row holds a base damage and a numerator and denominator applied to atk. Levels 0 to 2
	 * add 12/20 = 60% of atk, and later levels add 12/10 = 120%.
	 */
	private int[][] skillInfos = new int[][]{{160,12,20},{160,12,20},{160,12,20},//60%Atk
											 {200,12,10},{200,12,10},{200,12,10},
											 {240,12,10},{240,12,10},{240,12,10},
											 {280,12,10},{280,12,10},{280,12,10},
											 {320,12,10},{320,12,10},{320,12,10},
											 {360,12,10},{360,12,10},
											 {400,12,10}};
	
	private Image image;
	private Sector sector;

	private GameAttribute attribute;
	/**
	 * e_hero is looked up only once, in the constructor.
	 */
	private Hero hero, e_hero;
	
	public WuDiShaYuPao(SkillHolder holder) {
		attribute = holder.getComponent(GameAttribute.class);
		hero = holder.getComponent(Hero.class);
		e_hero = GameManager.Instance().getHeroByTag(holder.Tag(), false);
		holder.add(this);
	}
	
	public int getSkillAtk(Hero hero) {
		if(hero == null 
				|| hero.getLv() >= skillInfos.length)
			return 0;
		int[] infos = skillInfos[hero.getLv()];
		// For example, with atk 100, level 0 gives 160 + 1200/20 = 220, and level 3 gives 200 +
		// 1200/10 = 320.
		return infos[0] + attribute.atk * infos[1]/infos[2];
	}
	
	public void useSkill(SkillHolder skillHolder, GameObject atkGo) {
		if(hero.getLv() >= skillInfos.length)
			return;
		
		SoundManager.Instance().play("audio/luban_skill.wav");
		Damage damage = new Damage(skillHolder.gameObject, getSkillAtk(hero), attribute.crit);
		WdsypEffect effect = new WdsypEffect(damage);
		Vector2 start = hero.position;
		// The effect starts 100 units right of and below the hero's position.
		Vector2 start01 = new Vector2(start.x + 100, (start.y + 100));
		effect.setPosition(start01);
		// The default velocity is 30 per step along the facing direction.
		Vector2 speed = new Vector2(hero.dir * 30, 0);
		// The product is positive only when the enemy lies on the side the hero faces. In that
		// case the velocity is redirected at the centre of the enemy's box, keeping a length of
		// 30.
		if(hero.dir * (e_hero.position.x - hero.position.x) > 0){
			RectBox rectBox = e_hero.gameObject.collision.getCollision();
			Vector2 center = new Vector2(rectBox.getMiddleX(), rectBox.getMiddleY());
			speed = center.subtract(start01).normalize().multiply(30);
		}
		effect.setSpeed(speed);
		GameManager.Instance().add(effect);
		
		// The cooldown is set after the projectile is queued. For example, chilling 20 gives 8000
		// ms.
		curMaxCD = CD*(100 - (int)attribute.chilling)/100;
		curCD = curMaxCD;
	}
	
	public void initPaint() {
		image = Image.createImage("assets/game/ui/skill/4.png");
		sector = new Sector();
		sector.setRectF(new RectF(1122, 590, 1122 + image.getWidth(), 590 + image.getHeight()));
		sector.setStartAngle(0);
		sector.setColor(Color.getARGB(0, 0, 0, 125));
	}
	
	public void paint(Graphics g) {
		g.drawImage(image, 1122, 590, Graphics.LEFT | Graphics.TOP);
		// Negative curCD is clamped to 0, so the shaded sector disappears once the skill is ready.
		sector.setSweepAngle(360*Math.max(0, curCD)/curMaxCD);
		sector.paint(g);
	}
}
