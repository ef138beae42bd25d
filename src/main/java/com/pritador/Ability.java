/*
 * Base class for active skills: it gives empty paint hooks and a zero remaining cooldown, which
 * subclasses override.
 */
package com.pritador;

import frame.ott.game.core.Graphics;

public abstract class Ability implements SkillHolder.UseBack {
	public void paint(Graphics g) {
	}

	public void initPaint() {
	}
	
	public long getCD() {
		return 0;
	}		
}
