/*
 * Draws a hero skin image scaled from its full bounds into a destination rectangle. setId must run
 * before paint, because it loads the image; it reloads only when the hero or skin id changes, so
 * for example hero 3 and skin 1 read assets/choose/hero/3/skin/1.png. setPosition converts x, y,
 * width and height into the rectangle's left, top, right and bottom edges.
 */
package com.obritor;

import android.graphics.Canvas;
import android.graphics.Rect;

import frame.ott.game.GameObject;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;

public class Skin extends GameObject
{
	private Image image;
	private int heroId = -1,skinId = -1;
	private Rect src = new Rect(),dst = new Rect();
	private Rect start = new Rect(),end = new Rect(),current = new Rect();
	private long time;
	
	public void setId(int heroId,int skinId){
		
		if(this.heroId != heroId || this.skinId != skinId)
		{
			this.heroId = heroId;
			this.skinId = skinId;
			image = Image.createImage("assets/choose/hero/"+heroId+"/skin/"+skinId+".png");
			src.set(0, 0, image.getWidth(), image.getHeight());
		}
	}
	
	public void setPosition(int x,int y,int w,int h){
		dst.set(x, y, x+w, y+h);
	}
	
	@Override
	public void Update() 
	{
		limit(start, end,time);
	}
	
	/**
	 * Moves current's left and top linearly from start toward end by the fraction time: 0 gives
	 * start's corner and 1 gives end's corner. Right and bottom come from the width and height
	 * difference scaled by time, added to the new corner.
	 */
	private void limit(Rect start,Rect end,float time){
		current.left = (int)(start.left+(end.left-start.left)*time);
	    current.top = (int)(start.top+(end.top-start.top)*time);
		int startw = start.right-start.left;
		int starth = start.bottom-start.top;
		int endw = end.right - end.left;
		int endh = end.bottom - end.top;
		current.right = (int)(current.left+(endw-startw)*time);
		current.bottom = (int)(current.top + (endh-starth)*time);
	}

	@Override
	public void paint(Graphics g) 
	{
		Canvas canvas = g.getCanvas();
		canvas.drawBitmap(image.getBitmap(), src, dst,g.getPaint());
	}
	
	
}
