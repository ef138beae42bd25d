/*
 * A healing spring drawn at a fixed spot. Every checkTime (500) units of Time.deltaTime it heals
 * its hero by 15 percent, if the hero is hurt and the centre of the hero's collide box lies within
 * distance w of a point on the fountain's edge. The hero field must be set before the first
 * Update. setTransform picks that edge point, the left edge for TRANS_NONE and the right edge
 * otherwise, and paint flips the image with the same value.
 */
package com.game;

import com.mirodor.Hero;
import com.obritor.GameItem;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;

public class Fountain extends GameItem {

	/**
	 * 丝血时的恢复时间间隔(0.5秒)
	 */
	private long checkTime = 500;
	
	private long time;
	public Hero hero;
	/**
	 * 方向
	 */
	private int transform;
	
	
	
	private Image image;
	
	
	public Fountain(int x, int y) {
		this.x = x;
		this.y = y;
		
		image = Image.createImage("assets/game/spring.png");
		
		w = image.getWidth();
		h = image.getHeight();
		
		visualize = new int[]{0,0,w,h};
	}
	
	
	@Override
	public void Update() {
		
		time -= Time.deltaTime;
		// time starts at 0, so the first Update already runs a check.
		if(time  <= 0)
		{
			time = checkTime;
		
			if(hero.getHp() < hero.getMaxHp())
			{
				//从左飞向右
				if(transform == Graphics.TRANS_NONE)
				{
					int[] col = hero.getCollide();
					int chax = (hero.getX() + col[0] + (col[2] >>1)) - x;
					int chay = (hero.getY() + col[1] + (col[3] >>1)) - (y + (h>>1));
					
					// Comparing squared distance with w squared avoids a square root; for example,
					// with w 100 and offsets 60 and 70, 8500 < 10000 heals.
					if(((chax * chax) + (chay * chay)) < (w * w))
					{
						hero.addHpByPercent(15);	
					}
					
				}
				//从右飞向左
				else
				{
					int[] col = hero.getCollide();
					int chax = (hero.getX() + col[0] + (col[2] >>1)) - (x + w);
					int chay = (hero.getY() + col[1] + (col[3] >>1)) - (y + (h>>1));
					if(((chax * chax) + (chay * chay)) < (w * w))
					{
						hero.addHpByPercent(15);
					}
				}
			}	
			
		}
		
	}
	
	
	public void setTransform(int transform)
	{
		this.transform = transform;
	}
	
	
	
	@Override
	public void paint(Graphics g) {
		g.drawRegion(image, 0, 0, w, h, transform,x, y, Graphics.LEFT | Graphics.TOP);
	}
}
