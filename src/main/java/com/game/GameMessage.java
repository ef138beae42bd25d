/*
 * Defines a message record of type code and text; Update and paint have empty bodies.
 */
package com.game;

import frame.ott.game.core.Graphics;

public class GameMessage {

	
	public class Mgs{
		/**
		 * 信息类型
		 */
		public int type;
		/**
		 * 文本信息
		 */
		public String mes;
		
		
	}
	
	
	public void Update()
	{
		
	}
	
	public void paint(Graphics g)
	{
		
	}

}
