/*
 * Mutable stat record for a unit: name, combat stats, movement, id and death rewards. It has four
 * constructors that fill different subsets of fields, and any field a constructor skips keeps its
 * Java default (0 or null). setAttribute overwrites a record in place from another one. Only hp
 * can be changed through an accessor.
 */
package com.bean;

public class Attribute {
	
	private String name;
	private int hp;
	private int atk;
	private int def;
	private int move_speed;
	private float atk_speed;
	private float chilling;
	private int crit;
	private int atk_range;
	
	private int id;
	private int dieExp;
	private int dieGold;
	
	/**
	 * Sets the death rewards, but leaves id, chilling and crit at 0. The parameters come in the
	 * order atk_speed, atk_range, move_speed, which differs from the field order.
	 */
	public Attribute(String name,int hp,int atk,int def,
			float atk_speed,int atk_range,int move_speed,int dieExp,int dieGold)
	{
		this.name = name;
		this.hp = hp;
		this.atk = atk;
		this.def = def;
		this.atk_speed = atk_speed;
		this.atk_range = atk_range;
		this.move_speed = move_speed;
		this.dieExp = dieExp;
		this.dieGold = dieGold;
	}
	
	/**
	 * Copies the nine fields set by the name-based constructor plus chilling, so id and crit of
	 * the copy stay 0 even when the source has them.
	 */
	public Attribute(Attribute ai){
		this.name = ai.name;
		this.hp = ai.hp;
		this.atk = ai.atk;
		this.def = ai.def;
		this.atk_speed = ai.atk_speed;
		this.atk_range = ai.atk_range;
		this.move_speed = ai.move_speed;
		this.dieExp = ai.dieExp;
		this.dieGold = ai.dieGold;
		this.chilling = ai.chilling;
	}
	
	/**
	 * The name stays null, and id, atk_range, dieExp and dieGold stay 0.
	 */
	public Attribute(int hp,int atk,int def,float chilling,int crit,
			float atk_speed,int move_speed) {
		this.hp = hp;
		this.atk = atk;
		this.def = def;
		this.chilling = chilling;
		this.crit = crit;
		this.atk_speed = atk_speed;
		this.move_speed = move_speed;
	}

	/**
	 * Fills every field except dieExp and dieGold, so getDieExp and getDieGold return 0 for
	 * records built here.
	 */
	public Attribute(int id,String name,int hp,int atk,int def,float chilling,
			int crit,float atk_speed,int atk_range,int move_speed){
		this.id = id;
		this.name = name;
		this.hp = hp;
		this.atk = atk;
		this.def = def;
		this.chilling = chilling;
		this.crit = crit;
		this.atk_speed = atk_speed;
		this.atk_range = atk_range;
		this.move_speed = move_speed;
	}

	/**
	 * Copies ten fields from ai but leaves dieExp and dieGold as they were in this record. For
	 * example, a record built with dieGold 50 keeps 50 after taking on another record's stats.
	 */
	public void setAttribute(Attribute ai) {
		this.id = ai.id;
		this.name = ai.name;
		this.hp = ai.hp;
		this.atk = ai.atk;
		this.def = ai.def;
		this.chilling = ai.chilling;
		this.crit = ai.crit;
		this.atk_speed = ai.atk_speed;
		this.atk_range = ai.atk_range;
		this.move_speed = ai.move_speed;
	}

	public int getHp() {
		return hp;
	}
	public void setHp(int hp){
		this.hp = hp;
	}
	public int getAtk() {
		return atk;
	}

	public int getDef() {
		return def;
	}

	public float getChilling() {
		return chilling;
	}

	public int getCrit() {
		return crit;
	}

	public float getAtk_speed() {
		return atk_speed;
	}

	public int getAtk_range() {
		return atk_range;
	}


	public int getMove_speed() {
		return move_speed;
	}
	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
	
	public int getDieGold(){
		return this.dieGold;
	}
	public int getDieExp(){
		return this.dieExp;
	}
}
