/*
 * A single on-screen pointer that bobs up and down while cycling through frames 1 to 5, with frame
 * 0 drawn beside it.
 */
package com.util;

import frame.ott.game.GameObject;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Options;
import frame.ott.game.core.OttSystem;

public class Pointer extends GameObject
{
	private static Pointer instance=null;
	public boolean enabled=true;
	
	private int x,y;
	private int cps=6,offset;
	private Image[] images;
	private int frameId;
	
	private Pointer()
	{
    	loadImage();
	}
	public static Pointer Instance()
	{
		if(instance==null)
		{
			instance = new Pointer();
		}
		// Each call re-registers the pointer with the current view when there is one.
		if(OttSystem.screenActivity.getView()!=null)
			OttSystem.screenActivity.getView().setPointer(instance);
		return instance;
	}
	
	
	public void loadImage() {
		Options.mode= 2;
		this.images = ImageUtil.createPngs("assets/pointer/", 0, 6);
		Options.mode= 0;
	}
	public void set(int x,int y,int w,int h)
	{
		// Centres on the given rectangle, e.g. x 10 and w 40 gives 30.
		this.x=(w>>1)+x;
		this.y=(h>>1)+y;
	}
	@Override
	public void Update()
	{
		if(enabled)
		{
			frameId++;
			// 上下往复的偏移量
			int s=(frameId/cps)&1;
			if(s==0)
			{
				offset=frameId%cps;
			}
			else
			{
				offset=cps-frameId%cps;
			}
		}
	}
	@Override
	public void paint(Graphics g)
	{
		if(enabled)
		{
			int y=this.y+offset;
			// Each frame from 1 to 5 is shown for two ticks.
			int s=(frameId>>1)%5+1;
			g.drawImage(images[s], x, y,Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(images[0], x-10, y-10,Graphics.LEFT | Graphics.TOP);
		}
	}
}
