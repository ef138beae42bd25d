/*
 * Draws the far background. The sky image is tiled five times, the three hill images are shifted
 * by 80 percent of the camera x, and a dragon stands between two statues at fixed positions. The
 * constructor loads all images, taking hills and clouds from numbered files 1.png to 3.png.
 */
package com.game;

import com.obritor.GameItem;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;

public class Sky  extends GameItem  {

	private Image image;
	
	
	/**
	 * 远景的 山和云 和龙
	 */
	private Image[] hills = new Image[3];
	private Image[] clouds = new Image[3];
	
	
	
	private int w;
	public Sky()
	{
		image = Image.createImage("assets/game/sky.png");
		w = image.getWidth();
		h = image.getHeight();
		
		
		
		
		regions[1] = 0;
		regions[2] = 1280;
		
		dragon = Image.createImage("assets/game/far/dragon.png");
		statue = Image.createImage("assets/game/far/statue.png");
		
		for (int i = 0; i < hills.length; i++) {
			hills[i] = Image.createImage("assets/game/far/hill/"+(i+1)+".png");
		}
		
		for (int i = 0; i < clouds.length; i++) {
			clouds[i] = Image.createImage("assets/game/far/cloud/"+(i+1)+".png");
		}
	}
	
	private int[] regions = new int[8];
	//背景图的偏移
	public void setOffsetX(int offset)
	{
		
		
	}
		


	@Override
	public void Update() {

	}
	private Image dragon;
	private Image statue;
	@Override
	public void paint(Graphics g) {
		////背景
		for (int i = 0; i < 5; i++) {
			g.drawImage(image,w*i, 0,Graphics.LEFT | Graphics.TOP);
		}
		
		//远景
		int off  = Screen.X() * 8 /10 ; 
		for (int i = 0; i < hills.length; i++) {
			// Hills are anchored at their bottom-left corner at y 270, 800 apart, starting at x
			// 300.
			g.drawImage(hills[i], 300 + i*800+off, 270,Graphics.BOTTOM | Graphics.LEFT);
		}
		
		
		g.drawImage(dragon,  4645, 50,Graphics.TOP | Graphics.HCENTER);
		// The statues sit 300 either side of the dragon's centre x of 4645, and the left one is
		// mirrored so the pair is symmetric.
		g.drawRegion(statue, Graphics.TRANS_MIRROR, 4345, 20,Graphics.TOP | Graphics.HCENTER);
		g.drawImage(statue,  4945, 20,Graphics.TOP | Graphics.HCENTER);
	}

}
