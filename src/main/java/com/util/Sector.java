/*
 * Draws a filled circle sector on the canvas using its own Paint, with its colour, bounds and
 * angles all set through the setters.
 */
package com.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import frame.ott.game.GameObject;
import frame.ott.game.core.Color;
import frame.ott.game.core.Graphics;

public class Sector extends GameObject
{
	/** 是否画到圆心 */
	private boolean useCenter = true;
	/** 扇形边框大小 */
	public RectF rectF;
	/** 扇形颜色 */
	public int color;
	/** 扇形开始绘画的角度 */
	private float startAngle;
	/** 扇形扫描角度 */
	private float sweepAngle;
	public float angle;
	public float percentage;
	/*记录画笔属性*/
	private Paint paint;
	
	public Sector()
	{
		initPaint();
	}
	@Override
	public void Update()
	{
		
	}
	private void initPaint()
	{
		paint = new Paint();
		paint.setColor(Color.white.getARGB());
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(30);
		
		rectF = new RectF();
	}
	/**
	 * 设置画笔颜色
	 * @param color
	 */
	public void setColor(int color)
	{
		this.color =  color;
		paint.setColor(color);
	}
	/**
	 * 设置圆大小
	 * @param rectF
	 */
	public void setRectF(RectF rectF)
	{
		this.rectF = rectF;
	}
	/**
	 * 设置开始画的角度
	 * @param start
	 */
	public void setStartAngle(float start)
	{
		// Android measures arc angles clockwise from three o'clock, so 90 passed in is stored as 0
		// and lands at three o'clock.
		startAngle = start-90;
	}
	/**
	 * 设置扫描角度
	 * @param sweep
	 */
	public void setSweepAngle(float sweep)
	{
		// Measured clockwise from the start angle, so 360 fills the whole oval inside rectF.
		sweepAngle = sweep;
	}
	/**
	 * 注意：开始角度已减去90度，传入的0度对应正上方。
	 */
	@Override
	public void paint(Graphics g)
	{
		Canvas c = g.getCanvas();
		// Draws with the stored Paint and does not use the Graphics paint.
		c.drawArc(rectF, startAngle, sweepAngle, useCenter, paint);
	}
}
