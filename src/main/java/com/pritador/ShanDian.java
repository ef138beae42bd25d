/*
 * A passive skill that, every 2000 ms, strikes one randomly chosen game object near the holder
 * with a lightning effect and 80% of the holder's atk. It finds targets by scanning the game
 * manager's object list for objects whose tag differs from the holder's and that fall within
 * atk_range. Update drives the whole process and paint shows the remaining cooldown over the icon.
 */
package com.pritador;

import android.graphics.RectF;

import com.garnobex.LightningEffect;
import com.zenbevio.Damage;
import com.zenbevio.GameAttribute;
import com.zenbevio.GameManager;
import com.zenbevio.GameObject;
import com.zenbevio.Health;
import com.util.Sector;

import frame.ott.game.core.Color;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.OttSystem;
import frame.ott.game.core.Time;

import java.util.ArrayList;
import java.util.List;

public class ShanDian extends Passive implements SkillHolder.KeepBack {
	private Image image;
	private Sector sector;
	
	private long time;
	/**
	 * The interval between strikes in milliseconds. paint also uses it as the full sweep.
	 */
	private int CD = 2 * 1000;
	
	private GameAttribute attribute;
	public ShanDian(SkillHolder holder) {
		attribute = holder.getComponent(GameAttribute.class);
		holder.add(this);
	}

	public void Update(SkillHolder holder) {
		time -= Time.deltaTime;
		// The cooldown resets only when a strike happens. While time stays at or below zero with
		// no target in range, the scan runs again on every frame.
		if(time <= 0){
			Health m_health = holder.getComponent(Health.class);
			// A dead holder does not strike, and the timer stays expired until the holder's HP is
			// above zero again.
			if(m_health.hp <= 0){
				return;
			}
			List<GameObject> rangGos = new ArrayList<GameObject>();
			List<GameObject> list = GameManager.Instance().list;
			for (int i = 0; i < list.size(); i++) {
				GameObject e = list.get(i);
				// Objects that share the holder's tag are skipped, and this also skips the holder
				// itself.
				if(holder.Tag() == e.Tag()){
					continue;
				}
				if(holder.position.nearlyCompare(e.position, attribute.atk_range)){
					rangGos.add(e);
				}
			}
			if(rangGos.size() > 0){
				time = CD;
				// Each candidate in range has an equal chance of being picked.
				int id = OttSystem.random.nextInt(rangGos.size());
				GameObject go = rangGos.get(id);
				Health health = go.getComponent(Health.class);
				
				LightningEffect lightning = new LightningEffect();
				lightning.setPosition(go.position.x, go.position.y);
				GameManager.Instance().add(lightning);
				
				Damage damage = new Damage(holder.gameObject, getAtk(), attribute.crit);
				health.onDamage(damage);
			}
		}
	}
	
	//闪电80%攻击力
	private int getAtk() {
		// Integer maths truncates the result. For example, atk 125 gives 100, and atk 7 gives 28/5
		// = 5.
		return attribute.atk * 4 / 5;
	}
	
	public void initPaint() {
		image = Image.createImage("assets/choose/hero/liubei/skill/1/icon.png");
		sector = new Sector();
		sector.setRectF(new RectF(1026, 636, 1026 + image.getWidth(), 636 + image.getHeight()));
		sector.setStartAngle(0);
		sector.setColor(Color.getARGB(0, 0, 0, 125));
	}
	
	public void paint(Graphics g) {
		g.drawImage(image, 1026, 636, Graphics.LEFT | Graphics.TOP);
		sector.setSweepAngle(360*Math.max(0, time)/CD);
		sector.paint(g);
	}

	/**
	 * This hook is required by AtkBack but is empty. The constructor registers the skill only as a
	 * KeepBack.
	 */
	@Override
	public void atkCallBack(Damage damage) {
	
	}
}
