/*
 * Draws the ground by tiling its image ten times side by side.
 */
package com.game;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;

/**
 * 地面
 *
 */
public class Ground  {

	Image image;
	
	private int w;
	
	public Ground()
	{
		image = Image.createImage("assets/game/ground.png");
		w = image.getWidth();
		
		
		
		regions[1] = 0;
		regions[2] = 1230;

		
	}
	
	private int[] regions = new int[8];
	//背景图的偏移
	public void setOffsetX(int offset)
	{
		
	}
	
	public void paint(Graphics g){
		
		for(int i  = 0; i < 10; i ++)
		{
			// 573 - 360 is 213, the fixed top y; each tile's x is its index times the image width.
			g.drawImage(image, w * i, 573 - 360, Graphics.LEFT | Graphics.TOP);
		}
		
	}
}
