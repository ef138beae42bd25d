/*
 * A passive lifesteal skill. Each attack callback heals the holder by 5% of that attack's atk
 * value.
 */
package com.pritador;

import com.zenbevio.Damage;
import com.zenbevio.Health;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;

public class TunShiLingHun extends Passive {
	private Image image;
	private Health myHealth;
	
	public TunShiLingHun(SkillHolder holder) {
		myHealth = holder.getComponent(Health.class);
		holder.addAtk(this);
	}
	
	public void atkCallBack(Damage damage) {
		// Integer maths truncates the heal. For example, atk 250 heals 12, and any atk below 20
		// heals 0.
		myHealth.onCure(damage.getAtk() * 5 / 100);
	}

	public void initPaint() {
		image = Image.createImage("assets/choose/hero/luban/skill/1/icon.png");
	}
	
	public void paint(Graphics g) {
		g.drawImage(image, 1026, 636, Graphics.LEFT | Graphics.TOP);
	}
}
