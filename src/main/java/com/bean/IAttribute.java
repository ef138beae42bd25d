/*
 * Public-field record of unit stats and death rewards, plus two enemy speed bonuses. It has no
 * behaviour of its own.
 */
package com.bean;

public class IAttribute {

	public int id;
	public String name;
	public int hp;
	public int atk;
	public int def;
	public int move_speed;
	public float atk_speed;
	public float chilling;
	public int crit;
	public int atk_range;
	
	public int dieExp;
	public int dieGold;
	
	/**
	 * 敌人移动速度buff
	 */
	public int moveSpeedBonus;
	/**
	 * 敌人攻击速度buff
	 */
	public float atkSpeedBonus;
}
