/*
 * An active skill that fires a fan of nine bullets from the holder and then starts a cooldown,
 * which is drawn as a shaded sector over its icon. useSkill computes the reduced cooldown, plays a
 * sound and queues each bullet from getSkillBullet with the game manager. Update counts the
 * cooldown down on every frame.
 */
package com.pritador;

import android.graphics.RectF;

import com.dalravik.SoundManager;
import com.zenbevio.Damage;
import com.zenbevio.GameAttribute;
import com.zenbevio.GameManager;
import com.zenbevio.GameObject;
import com.zenbevio.HY_Sk_Bullet;
import com.zenbevio.Hero;
import com.zenbevio.IBullet;
import com.util.Sector;

import frame.ott.game.core.Color;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;

public class LiaoYuanJianYu extends Ability implements SkillHolder.KeepBack {
	public static final long CD = 8000;
	
	@Override
	public long getCD() {
		return time;
	}
	
	/**
	 * This is the base skill damage per hero level, 0 to 17.
	 */
	private static final int[] skill_atk = new int[]{160,160,160,200,200,200,240,240,240,280,280,280,320,320,320,360,360,400};
	
	public int getSkillAtk(Hero hero) {
		if(hero == null || 
				hero.getLv() >= skill_atk.length)
			return 0;
		// Damage is the level's base plus half of atk, using a right shift. For example, level 0
		// with atk 100 gives 160 + 50 = 210.
		return skill_atk[hero.getLv()] + (attribute.atk >> 1);
	}
	private long time;
	
	private Image image;
	private Sector sector;
	private long curMaxCD = CD;
	private SkillHolder holder;
	private GameAttribute attribute;
	
	public IBullet[] getSkillBullet(GameObject atkGo) {
		// The nine bullets are spaced 3 degrees apart and centred on the facing direction. Facing
		// right gives angles -12 to +12. Facing left (dir == -1) adds 180, giving 168 to 192.
		IBullet[] bullets = new IBullet[9];
		int atk = getSkillAtk(m_hero);
		int gap = 3;
		int offsetAngle = m_hero.dir == -1 ? 180 : 0;
		for (int i = 0; i < bullets.length; i++) {
			// Each bullet gets its own Damage object with the same atk and crit.
			Damage damage = new Damage(this.holder.gameObject, atk, attribute.crit);
			HY_Sk_Bullet bullet = new HY_Sk_Bullet(m_hero.skinId, damage);
			bullet.setAngle(-gap * 4 + i * gap + offsetAngle);
			bullets[i] = bullet;
		}
		return bullets;
	}
	
	private Hero m_hero;
	
	public LiaoYuanJianYu(SkillHolder holder) {
		this.holder = holder;
		attribute = holder.getComponent(GameAttribute.class);
		holder.add(this);
		
		m_hero = holder.getComponent(Hero.class);
	}
	
	public void useSkill(SkillHolder skillHolder, GameObject atkGo) {
		// chilling reduces the 8000 ms cooldown by that percentage. For example, chilling 25 gives
		// 6000 ms.
		curMaxCD = CD*(100 - (int)attribute.chilling)/100;
		time = curMaxCD;
		SoundManager.Instance().play("audio/houyi_skill.wav");
		IBullet[] bullets = getSkillBullet(atkGo);
		for (int i = 0; i < bullets.length; i++) {
			GameManager.Instance().addBullet(bullets[i]);
		}
	}
	
	public void Update(SkillHolder skillHolder) {
		time -= Time.deltaTime;
	}
	
	public void initPaint() {
		image = Image.createImage("assets/game/ui/skill/1.png");
		sector = new Sector();
		sector.setRectF(new RectF(1122, 590, 1122 + image.getWidth(), 590 + image.getHeight()));
		sector.setStartAngle(0);
		sector.setColor(Color.getARGB(0, 0, 0, 125));
	}
	
	public void paint(Graphics g) {
		g.drawImage(image, 1122, 590, Graphics.LEFT | Graphics.TOP);
		// With 3000 ms left of a 6000 ms cooldown, the sweep is 180 degrees. Negative time is
		// clamped to 0.
		sector.setSweepAngle(360*Math.max(0, time)/curMaxCD);
		sector.paint(g);
	}
}
