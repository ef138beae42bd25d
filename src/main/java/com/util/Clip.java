/*
 * Holds a named frame sequence and the per-frame time that Animation.Update divides elapsed time
 * by.
 */
package com.util;

import frame.ott.game.core.Image;

public class Clip
{
	/**
	 * 帧片段的名字
	 */
	private String name;
	/**
	 * 每帧切换时间
	 */
	private long time;
	
	private int size;
	private Image[] images;
	public Clip(String name,long time,Image[] images)
	{
		this.name=name;
		this.time=time;
		this.images=images;
		// The frame count is fixed from the array length at construction.
		this.size = images.length;
	}
	public Image[] getImages()
	{
		return images;
	}
	public long getTime()
	{
		return time;
	}
	public void setTime(long time)
	{
		this.time=time;
	}
	public int Size()
	{
		return size;
	}
	public String getName()
	{
		return name;
	}
}
