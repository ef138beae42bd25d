/*
 * Hero template that holds base combat stats together with skin unlock flags. The shorter
 * constructors chain into the full one, filling defaults for range, chance-type stats and bonuses.
 * The lock methods read and write skinIds through an index that must lie between 0 and 2.
 */
package com.bean;

public class HeroAttribute {
	
	private int id;
	private String name;
	private int hp;
	private int atk;
	private int def;
	private int move_speed;
	private float atk_speed;
	private float chilling;
	private int crit;
	private float atk_percent;
	private int atk_range;
	private int skinId;
	/**
	 * One flag per skin: 0 means locked and 1 means unlocked. skinId starts at 0 and has no
	 * setter, so isLock and UnLock act on slot 0. An index of 3 or more throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private int skinIds[] = new int[3];
	
	public HeroAttribute(int id,String name,int hp,int atk,int def,float chilling
			,int crit,float atk_speed,float atk_percent, int atk_range,int move_speed) 
	{
		this.id = id;
		this.name = name;
		this.hp = hp;
		this.atk = atk;
		this.def = def;
		this.chilling = chilling;
		this.crit = crit;
		this.atk_speed = atk_speed;
		this.atk_percent = atk_percent;
		this.move_speed = move_speed;
		this.atk_range = atk_range;
	}
	
	/**
	 * 默认碰撞范围为 600
	 * @param id
	 * @param name
	 * @param hp
	 * @param atk
	 * @param def
	 * @param chilling
	 * @param crit
	 * @param atk_speed
	 * @param move_speed
	 */
	public HeroAttribute(int id, String name, int hp, int atk, int def,
			float chilling, int crit, float atk_speed, int move_speed) {
		// Defaults atk_percent to 0 and atk_range to 600.
		this(id, name, hp, atk, def, chilling, crit, atk_speed, 0f, 600, move_speed);
	}
	
	public HeroAttribute(int id,String name,int hp,int atk,int def,float atk_speed,int move_speed) {
		// chilling and crit become 0. Because this chains through the constructor above, atk_range
		// becomes 600.
		this(id, name, hp, atk, def, 0, 0, atk_speed, move_speed);
	}
	public HeroAttribute(int id,String name,int hp,int atk,int def,float atk_percent) {
		// atk_speed, atk_range and move_speed all become 0 here, unlike the 600 range set by the
		// other short constructors.
		this(id, name, hp, atk, def, 0, 0, 0, atk_percent, 0, 0);
	}
	
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public int getSkinId(){
		return this.skinId;
	}
	public int getHp() {
		return hp;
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
	public int getMove_speed() {
		return move_speed;
	}
	public int getAtk_range() {
		return atk_range;
	}
	public int[] getSkinIds(){
		return this.skinIds;
	}
	/**
	 * 当前使用的皮肤是否锁定
	 * @return
	 */
	public boolean isLock(){
		return this.skinIds[skinId] == 0;
	}
	public boolean IsLock(int skinld){
		return this.skinIds[skinld] == 0;
	}
	/**
	 * Returns true unless some slot holds exactly 1. For example {0,0,0} gives true and {0,1,0}
	 * gives false.
	 */
	public boolean isAllLock(){
		boolean flag = true;
		for(int i=0; i<skinIds.length; i++){
			if(skinIds[i] == 1){
				flag = false;
				break;
			}
		}
		return flag;
	}
	public void UnLock(){
		this.skinIds[skinId] = 1;
	}
	public float getAtk_percent() {
		return atk_percent;
	}

	/**
	 * The death rewards are fixed at 210 experience and 300 gold, whatever the hero's stats.
	 */
	public int getDieExp(){
		return 210;
	}
	public int getDieGold(){
		return 300;
	}
}
