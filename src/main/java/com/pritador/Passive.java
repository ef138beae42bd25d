/*
 * Base class for passive skills that receive attack callbacks, with empty paint hooks.
 */
package com.pritador;

import frame.ott.game.core.Graphics;

public abstract class Passive implements SkillHolder.AtkBack {
	public void paint(Graphics g){
		
	}
	
	public void initPaint(){
		
	}
}
