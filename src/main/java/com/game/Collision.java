package com.game;

/**
 * Returns whether the given rectangle collides.
 */
public interface Collision 
{
	/**
	 * 碰撞回调
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 */
	public boolean OnCollision(int x,int y, int w,int h);
}
