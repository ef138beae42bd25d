/*
 * One side of the match: its units, fortress, fountain, hero and the hostile tribe, plus key
 * handling for the hero. Update runs every item's Update, then sends the held direction to the
 * hero. KeyDown stores an arrow key as the direction or triggers the hero's skill on FIRE; KeyUp
 * on an arrow key sets the direction to -1.
 */
package com.game;

import com.mirodor.Hero;
import com.obritor.GameItem;

import frame.ott.game.core.IKey;

import java.util.ArrayList;
import java.util.List;

/**
 * 部落的敌对关系
 */
public class Tribe implements IKey
{
	public List<GameItem> gameItems = new ArrayList<>();
	
	/**
	 * 敌对的队伍
	 */
	public Tribe hostile;
	
	/**
	 * 我方的要塞 
	 */
	public Headquarter headquarter; 
	
	
	/**
	 * 部落的喷泉
	 */
	public Fountain fountain;
	
	public Hero hero;
	
	
	public void Update(){
		
		// size is re-read on each pass, so items added during this loop are also updated in the
		// same call.
		for (int i = 0; i < gameItems.size(); i++) {
			GameItem item = gameItems.get(i);
			item.Update();
		}
		
		// dir is 0 before any key event, so setDir(0) is sent then as well.
		if(dir != -1)
			hero.setDir(dir);
		
	}
	
	public void AddGameItem(GameItem gameItem) {
		// Null and already-present items are skipped, so the list holds each item once.
		if(gameItem != null && !gameItems.contains(gameItem))
			gameItems.add(gameItem);
	}
	
	
	//移动方向
	int dir;
	public void KeyUp(int KeyValue) {
		
		switch (KeyValue) {
		case UP:
		case DOWN:
		case LEFT:
		case RIGHT:
			dir = -1;
			break;
		}
		
	}

	public void KeyDown(int KeyValue) {
		
		switch (KeyValue) {
		case UP:
		case DOWN:
		case LEFT:
		case RIGHT:
			dir = KeyValue;
			break;
		// After the skill, control falls through to KEY_NUM0 and BACK, so dir ends up 0, not -1.
		case FIRE:
			dir = -1;
			hero.OnSkill();
			// 释放技能后继续执行下面的分支
		case KEY_NUM0:
		case BACK:
			dir = 0;
			break;
			
		}
	}

}
