/*
 * Draws text from one horizontal strip of equal-width glyphs, where each character's position in
 * string picks its slice of the image.
 */
package com.util;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;

import java.util.HashMap;

public class ImgText
{
	String string;
	Image image;
	int width,height,halfChars;
	HashMap<Object, Object> sprChar;

	public ImgText(Image image, String string)
	{
		this.image=image;
		// Glyph width is the image width split evenly over the character count, e.g. 100 pixels
		// for 10 characters gives 10 each.
		width=image.getWidth()/string.length();
		height=image.getHeight();
		this.string=string;
	}
	
	public void drawString(Graphics g, String data, int x, int y)
	{
		int length = data.length();
		String temp;
		int index;
		for(int i=0;i<length;i++){
			temp=data.substring(i, i+1); 
			index=string.indexOf(temp);
			// Characters missing from the glyph string are skipped and do not advance x.
			if(index!=-1){
				g.drawRegion(image, index*width, 0, width, height, Graphics.TRANS_NONE, x, y, Graphics.LEFT | Graphics.TOP);
				x+=width;
			}
		}
	}
	/**
	 * 居中对齐的画字体
	 * @param g
	 * @param data
	 * @param x 画出字串的x位置
	 * @param y 画出字串的y位置
	 */
	public void drawCentre(Graphics g, String data, int x, int y)
	{
		int length = data.length();
		// The shift counts every character, including ones that will be skipped.
		x=x-width*length/2;
		String temp;
		int index;
		for(int i=0;i<length;i++){
			temp=data.substring(i, i+1); 
			index=string.indexOf(temp);
			if(index!=-1){
				g.drawRegion(image, index*width, 0, width, height, Graphics.TRANS_NONE, x, y, Graphics.LEFT | Graphics.TOP);
				x+=width;
			}
		}
	}
}
