/*
 * A background cloud bitmap that moves by a fixed velocity each update and reports when it has
 * entered and then left the 1280x768 screen rectangle. getCloud builds one with a random start
 * left of the screen and a random rightward speed.
 */
package com.game;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.util.ToolKit;

import frame.ott.game.core.Graphics;

public class Cloud{

	
	private Bitmap img;
	private int[] speed;
	private Point current;
	
	
	
	private int imgW,imgH;
	
	
	public Cloud(Bitmap img,Point start,int[] speed)
	{
		this.img = img;
		this.speed = speed;
		current = start;
		
		imgW = img.getWidth();
		imgH = img.getHeight();
	}
	
	private boolean isStart = false;
	
	/**
	 * 判断是否完成飞行
	 * @return
	 */
	public boolean IsDone()
	{
		// isStart is set only once the cloud has been on screen, so a cloud spawned off-screen is
		// not reported done before it ever enters.
		return isStart && !IsInScreen();
	}
	
	public int getSpeedX()
	{
		return speed[0];
	}
	
	/**
	 * 检测是否在屏幕内
	 * @return
	 */
	private boolean IsInScreen()
	{
		return ToolKit.collidesWith(current.x, current.y, imgW, imgH, 0, 0, 1280, 768);
	}
	

	
	public void update()
	{
		if(!isStart && IsInScreen())
			isStart = true;
		
		current.x += speed[0];
		current.y += speed[1];
	}
	
	/**
	 * 绘制
	 * @param g
	 */
	public void paint(Graphics g)
	{
		g.drawBitmap(img, current.x, current.y, Graphics.LEFT | Graphics.TOP);
	}
	
	/**
	 * 随机飞行起始点
	 * @param value
	 * @return
	 */
	public static Cloud getCloud(Bitmap img,int value)
	{
		// Start x is minus the image width minus a random offset, so the cloud begins wholly left
		// of x 0; y is random, bounded by the gap between 222 and the image height.
		Point point = new Point(-getR(10) - img.getWidth() ,getR(Math.abs(222 - img.getHeight())));
		
		int[] speed = new int[2];
		// Horizontal speed is 1 plus a random amount, and vertical speed stays at the array
		// default of 0.
		speed[0] = 1 + getR(5);
		
		return new Cloud(img, point, speed);
	}
	
	private static int getR(int range)
	{
		return ToolKit.getRandomUnsignedInt(range);
		
	}
}
