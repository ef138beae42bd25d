/*
 * Global camera x. X() follows the locked GameObject, placing the camera 400 left of it and
 * clamping the result to 0 below and maxX above; with nothing locked it returns the last stored x.
 * For example, an object at 300 gives 0.
 */
package com.game;

import com.zenbevio.GameObject;

/**
 * 游戏画布偏移
 */
public class Screen 
{
	public static int x,y;
	public static int w = 1280;
	public static int h = 720;
	/**
	 * 画布最大X坐标
	 */
	public static int maxX = 11520;
	public static int minX = 0;
	
	/**
	 * 画布跟随的对象
	 */
	private static GameObject go;
	
	/**
	 * 画布X坐标
	 * @return
	 */
	public static int X()
	{
		if(go != null)
		{
			int value = go.position.x();
			int autosx = value - 400;
			if(autosx < minX)
				autosx = 0;
			else if(autosx > maxX)
				autosx = maxX;
			
			x = autosx;
		}
		return x;
	}
	
	/**
	 * 绑定对象
	 * @param mcgo
	 */
	public static void lockGameObject(GameObject mcgo)
	{
		go = mcgo;
	}
}
