/*
 * A projectile that, given a target, travels from its launch point toward the target's centre and
 * hits it once after enough time passes. Without a target, it moves by a fixed per-update
 * velocity. Start records where and when it was launched, Update moves it and applies the hit, and
 * paint draws the image. On the hit it passes the damage to an optional BulletCallback and removes
 * itself from GameView.bullets.
 */
package com.game;

import com.obritor.GameItem;
import com.util.ToolKit;
import com.view.GameView;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;

public class Bullet extends GameItem{
	/**
	 * 攻击力
	 */
	private int atk;
	/**
	 * 开始、终点坐标
	 */
	private int[] start = new int[2],end = new int[2];
	
	/**
	 * 子弹图片
	 */
	public Image image;
	/**
	 * 是否造成伤害
	 */
	public boolean IsAtk = false;
	
	/**
	 * x轴方向 y轴方向速度
	 */
	public int[] speed = new int[2];
	
	public long startTime;
	
	/**
	 * 目标部件
	 */
	public GameItem target;
	
	public Bullet(int atk,GameItem target)
	{
		this.atk = atk;
		this.target = target;
	}
	
	
	/**
	 * 开始发射
	 * @param x
	 * @param y
	 */
	public void Start(int x,int y)
	{
		// Start must run before Update, because Update measures elapsed time from startTime and
		// paths from start.
		this.x = x;
		this.y = y;
		start[0] = x;
		start[1] = y;
		startTime = Time.time;
	}
	private int angle;
	
	@Override
	public void Update() {
		
		if (target != null) {
			// The end point is recomputed every update from the target's box centre, so the path
			// follows a moving target.
			end[0] = target.getX() + (target.getW() >> 1);
			end[1] = target.getY() + (target.getH() >> 1);

				// Elapsed time shifted right by 3 (divided by 8) is the step passed to limtTo; for
				// example, 805 elapsed gives step 100.
				int index = ((int)(Time.time - startTime))>>3;
				
				int[] point = ToolKit.limtTo(start, end, index);
				setX(point[0]);
				setY(point[1]);
				
				// IsAtk makes the hit happen once, at the first update whose step reaches 100.
				if(!IsAtk && index >= 100)
				{
					IsAtk = true;
					
					
					int damge = ToolKit.calDamage(atk, target.attribute.getDef());
					
					target.OnDamage(damge);
					if(bulletCallback != null)
					{
						bulletCallback.callbakc(damge);
					}
					
					//从子弹列表中移除
					GameView.bullets.remove(this);
				}
		}
		else
		{
			// Without a target this branch only moves the bullet; it never deals damage or removes
			// itself here.
			x += speed[0];
			y += speed[1];
		}
		
		
	}
	
	
	public void setImage(Image image)
	{
		this.image = image;
	}
	
	public void setSpeed(int x,int y)
	{
		speed[0] = x;
		speed[1] = y;
	}
	
	
	private BulletCallback bulletCallback;
	
	public void setBulletCallback(BulletCallback bulletCallback)
	{
		this.bulletCallback = bulletCallback;
	}

	@Override
	public void paint(Graphics g) {
		if(image != null)
		{
			g.drawRoatImage(image, angle, x, y, Graphics.LEFT | Graphics.TOP);
		}
	}
	
}
