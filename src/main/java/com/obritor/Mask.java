/*
 * Fills a translucent black rectangle, alpha 150 by default and sized to the full screen at depth
 * -1 when built without arguments. After filling, paint restores opaque black so that later
 * drawing on g is not left translucent.
 */
package com.obritor;

import frame.ott.game.GameObject;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.OttSystem;

public class Mask extends GameObject
{
	private int alpha = 150;
	private int w,h;
	
	public Mask(int w,int h,int depth) 
	{
		this.w = w;
		this.h = h;
		setZ(depth);
	}
	
	public Mask(){
		this(OttSystem.MAX_SCREEN_WIDTH, OttSystem.MAX_SCREEN_HEIGHT, -1);
	} 
	
	public void setPosition(int x,int y){
		setX(x);
		setY(y);
	}
	
	public void setAlpha(int alpha)
	{
		this.alpha = alpha;
	}
	
	public void setSize(int w,int h){
		this.w = w;
		this.h = h;
	}

	@Override
	public void Update() 
	{}

	@Override
	public void paint(Graphics g) 
	{
		g.setColor(0, 0, 0,alpha);
		g.fillRect(getX(), getY(), w, h);
		g.setColor(0, 0, 0, 255);	
	}
}
