/*
 * Draws the pedestal image twice: once at the fixed point (703,338) and once at the item's
 * position with the chosen transform. Start must run before paint to load the image and its size.
 * Its private h, w and transform fields hide GameItem's fields of the same names.
 */
package com.obritor;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;

public class Pedestal extends GameItem
{
	private Image pedestal;
	private int h,w;
	private int transform;
	
	public void Start(){
		pedestal = Image.createImage("assets/game/pedestal.png");
		w = pedestal.getWidth();
		h = pedestal.getHeight();
	}
	
	@Override
	public void Update() {
		
	}
	public void setTransform(int transform){
		this.transform = transform;
	}
	@Override
	public void paint(Graphics g) {
		g.drawImage(pedestal, 703, 338, Graphics.LEFT | Graphics.TOP);
		g.drawRegion(pedestal, 0, 0, w, h, transform, x, y, Graphics.LEFT | Graphics.TOP);
	}

}
