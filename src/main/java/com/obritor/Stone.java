/*
 * Draws a sprite rotated by an angle that grows with the time since the object was created, at
 * roatSpeed units per second. For example, 2500 ms at speed 90 gives 225. The angle is never
 * wrapped. gcd applies Euclid's recursion until the remainder is zero.
 */
package com.obritor;

import frame.ott.game.OttSprite;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;

public class Stone extends OttSprite 
{
	private int angle,roatSpeed;
	private long lastTime = Time.time;
	
	public void setRoatSpeed(int roatSpeed){
		this.roatSpeed = roatSpeed;
	}
	
	public Stone(Image image, int x, int y, int z) {
		super(image, x, y, z);
	}

	public Stone(String imgName,int x, int y, int z) {
		super(imgName, x, y, z);
	}
	
	@Override
	public void Update() 
	{
		// The product is computed in long before division and only then cast to int.
		angle = (int) ((Time.time - lastTime)*roatSpeed/1000);	
	}
	
	public static int gcd(int p, int q) {
		if (q == 0)
			return p;
		return gcd(q, p % q);
	}

	@Override
	public void paint(Graphics g) {
		g.drawRoatImage(img, angle, getX(), getY(), Graphics.LEFT | Graphics.TOP);
	}

}
