/*
 * A hit-point bar. setPosition sets its anchor, and paint draws the bar 22 right of and 10 above
 * that anchor, maxLength wide and 20 high. Over a red background it draws a green part sized by
 * hp/maxHp, then a black outline and short tick marks that split the green part.
 */
package com.game;

import android.graphics.Canvas;
import android.graphics.Paint;

import frame.ott.game.core.Color;
import frame.ott.game.core.Graphics;

/**
 * 血量管理
 * 
 *
 */
public class Health implements Cloneable{

	public int hp,maxHp;
	/**
	 * 最大血量管理的宽度
	 */
	private int maxLength;
	
	/**
	 * 血量的位置
	 */
	private int x,y;
	
	public Health(int hp,int length)
	{
		this.maxHp = hp;
		this.hp = maxHp;
		maxLength = length;
	}
	
	/**
	 * 设置血条位置
	 * @param x
	 * @param y
	 */
	public void setPosition(int x,int y)
	{
		this.x = x;
		this.y = y;
	}
	
	
	@Override
	public Health clone() throws CloneNotSupportedException {
		// A shallow copy via Object.clone; every field is a primitive int, so the copy does not
		// share state with the original.
		return (Health) super.clone();
	}
	
	
	public void paint(Graphics g)
	{
		Canvas c = g.getCanvas();
		Paint p = g.getPaint();
		p.setAntiAlias(true);
		
		int hpx = x + 22;
		int hpy = y - 10;
		int hpmx = maxLength;
		int hpmh = 20;
		
		//设置最大血量 红色背景 
		p.setStyle(Paint.Style.FILL);
		g.setColor(255, 0, 0);
		g.fillRect(hpx, hpy, hpmx, hpmh);
		
		//设置血量 绿色
		int hpw =   hp * hpmx / maxHp;
		g.setColor(Color.green);
		g.fillRect(hpx,hpy, hpw , hpmh -1);
		
		p.setStyle(Paint.Style.STROKE);
		
		g.setColor(0, 0, 0);
		p.setStrokeWidth(1);
		//血量边框 
		g.fillRect(hpx, hpy, hpmx, hpmh);
		
		
		
		//血条间隔线，每100血一格
		int cnum = (hp  / 100) + 1;
		
		int partitionW = hpw / cnum ;// 每格的宽度
		g.setColor(0, 0, 0);
		for (int i = 0; i < cnum; i++) {
			int startX = hpx + (i + 1) * partitionW;
			c.drawLine(startX, hpy, startX, hpy + 10, p);
		}
				
	}
}
