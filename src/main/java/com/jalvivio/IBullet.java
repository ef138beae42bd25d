package com.jalvivio;

import frame.ott.game.core.Graphics;

/**
 * Contract for anything that moves itself each frame and draws itself.
 */
public interface IBullet {
	/**
	 * 更新移动
	 */
	public void Update();

	/**
	 * 渲染自己
	 * 
	 * @param g
	 */
	public void paint(Graphics g);
}
