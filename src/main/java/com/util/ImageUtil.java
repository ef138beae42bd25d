/*
 * Loads numbered PNG frames, for example base "a/", start 0, len 3 gives a/0.png, a/1.png and
 * a/2.png. A negative length returns null, and zero gives an empty array.
 */
package com.util;

import frame.ott.game.core.Image;

public class ImageUtil
{
	public static Image[] createPngs(String baseName,int start,int len)
	{
		if(len<0)
			return null;
		Image[] images = new Image[len];
		StringBuffer sb=null;
		for(int i=0;i<len;i++)
		{
			sb = new StringBuffer(baseName);
			sb.append(start+i);
			sb.append(".png");
			images[i]=Image.createImage(sb.toString());
		}
		return images;
	}
	public static Image[] createPictures(String baseName,int start,int len)
	{
		if(len<0)
			return null;
		Image[] images = new Image[len];
		StringBuffer sb=null;
		for(int i=0;i<len;i++)
		{
			sb = new StringBuffer(baseName);
			sb.append(start+i);
			sb.append(".png");
			images[i]=Image.createImage(sb.toString());
		}
		return images;
	}

}
