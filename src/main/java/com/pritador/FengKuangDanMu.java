/*
 * An active skill that gives the holder a temporary attack bonus and shows a visual effect for a
 * fixed duration. It then counts down a cooldown that is drawn as a shaded sector over its icon.
 * useSkill picks a row from the per-level table by hero level, starts both timers, adds the bonus
 * bean and attaches the effect. Update ticks both timers every frame and undoes the bonus when the
 * duration runs out or the holder's HP reaches zero.
 */
package com.pritador;

import android.graphics.RectF;

import com.dalravik.SoundManager;
import com.bean.EquipmentBean;
import com.garnobex.FkdmEffect;
import com.zenbevio.GameAttribute;
import com.zenbevio.GameObject;
import com.zenbevio.Health;
import com.zenbevio.Hero;
import com.util.Sector;

import frame.ott.game.core.Color;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;

public class FengKuangDanMu extends Ability implements SkillHolder.KeepBack {
	private EquipmentBean bean;
	private Hero hero;
	
	/**
	 * Rows are indexed by hero level, 0 to 17. Columns 0 and 1 are doubled into the bonus bean,
	 * and column 2 is subtracted in seconds from CD to give the duration.
	 */
	private int[][] skillInfos = new int[][]{{26,8,10},{26,8,10},{26,8,10},
											 {30,10,10},{30,10,10},{30,10,10},
											 {34,12,10},{34,12,10},{34,12,10},
											 {38,14,10},{38,14,10},{38,14,10},
											 {42,16,10},{42,16,10},{42,16,10},
											 {46,18,10},{46,18,10},
											 {50,20,10}};
	private int CD = 15 * 1000;//毫秒
	/**
	 * This is the cooldown length after reduction by chilling. paint divides by it.
	 */
	private long curMaxCD = CD;
	
	private int keepTime;
	private long time;
	
	private Image image;
	private Sector sector;

	private GameAttribute attribute;
	
	private FkdmEffect effect;
	
	public FengKuangDanMu(SkillHolder holder) {
		attribute = holder.getComponent(GameAttribute.class);
		hero = holder.getComponent(Hero.class);
		health = hero.getComponent(Health.class);
		holder.add(this);
	}

	public long getCD() {
		return time;
	}
	
	private Health health;
	/**
	 * keepTime starts at zero and keeps falling after a cast ends, so the end branch is taken on
	 * every frame outside an active cast, not only once.
	 */
	public void Update(SkillHolder skillHolder) {
		time -= Time.deltaTime;
		
		keepTime -= Time.deltaTime;
		if(keepTime <= 0 || health.hp <= 0){
			//结束伤害提升
			attribute.removeAttribute(bean);
			if(effect != null)
				skillHolder.gameObject.Remove(effect);
		}
	}

	public void useSkill(SkillHolder skillHolder, GameObject atkGo) {
		if(hero.getLv() < 0 || hero.getLv() >= skillInfos.length)
			return;
		
		SoundManager.Instance().play("audio/liubei_skill.wav");
		
		int[] infos = skillInfos[hero.getLv()];
		// chilling is a percentage cut to the cooldown. For example, chilling 20 gives
		// 15000*80/100 = 12000 ms.
		curMaxCD = CD*(100 - (int)attribute.chilling)/100;
		time = curMaxCD;
		// Duration is CD minus infos[2] seconds, so 15000 - 10000 = 5000 ms at every level.
		keepTime = CD - infos[2]*1000;
		
		// At level 0 the row {26,8,10} produces a bean of (52, 16).
		bean = new EquipmentBean(infos[0]*2, infos[1]*2);
		
		effect = new FkdmEffect();
		effect.setPosition(skillHolder.position);
		skillHolder.AddComponent(effect);
		attribute.addArrtibute(bean);
	}
	
	public void initPaint() {
		image = Image.createImage("assets/game/ui/skill/2.png");
		sector = new Sector();
		sector.setRectF(new RectF(1122, 590, 1122 + image.getWidth(), 590 + image.getHeight()));
		sector.setStartAngle(0);
		sector.setColor(Color.getARGB(0, 0, 0, 125));
	}
	
	public void paint(Graphics g) {
		g.drawImage(image, 1122, 590, Graphics.LEFT | Graphics.TOP);
		// time can go negative, so it is clamped to 0. For example, 6000 ms left of 12000 gives a
		// 180-degree shaded sweep.
		sector.setSweepAngle(360*Math.max(0, time)/curMaxCD);
		sector.paint(g);
	}
}
