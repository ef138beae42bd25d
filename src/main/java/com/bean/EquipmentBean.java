/*
 * Equipment stat bundle that doubles as a running total. add and cut apply another bean's stat
 * fields to this one, and reSet clears it for reuse. atk and crit are kept as floats but read back
 * as truncated ints.
 */
package com.bean;

public class EquipmentBean {
	private String name;
	private int move_speed;
	private int hp;
	private float atk_speed;	
	private float atk;
	private int cooling;
	private int def;
	private float crit;
	private int gold;
	private int move_percent;
	private float atk_percent;
	private int id;
	private String[] items;
	
	public EquipmentBean(){
		
	}
	/**
	 * The copy leaves out id, name, gold, atk_percent and items, so those keep their defaults.
	 */
	public EquipmentBean(EquipmentBean bean){
		this.move_speed = bean.move_speed;
		this.hp = bean.hp;
		this.atk_speed = bean.atk_speed;
		this.atk = bean.atk;
		this.cooling = bean.cooling;
		this.def = bean.def;
		this.crit = bean.crit;
		this.move_percent = bean.move_percent;
	}
	
	/**
	 * atk_percent arrives as an int and is widened into the float field. All other stats stay 0.
	 */
	public EquipmentBean(int atk_percent,int move_speed){
		this.atk_percent = atk_percent;
		this.move_speed = move_speed;
	}
	
	/**
	 * atk_speed is not a parameter and stays 0. crit is passed as an int and stored as a float.
	 */
	public EquipmentBean(int id,String name,int move_speed,int hp,
			float atk_percent,int atk,int cooling,int def,int crit,
			int gold,int move_percent){
		this.id = id;
		this.name = name;
		this.move_speed = move_speed;
		this.hp = hp;
		this.atk_percent = atk_percent;
		this.atk = atk;
		this.cooling = cooling;
		this.def = def;
		this.crit = crit;
		this.gold = gold;
		this.move_percent = move_percent;
	}
	
	/**
	 * Adds the nine stat fields of bean, including both percentage fields. id, name, gold and
	 * items are left as they are.
	 */
	public void add(EquipmentBean bean){
		this.move_speed += bean.move_speed;
		this.move_percent += bean.move_percent;
		this.hp += bean.hp;
		this.atk_speed += bean.atk_speed;
		this.atk_percent += bean.atk_percent;
		this.atk += bean.atk;
		this.cooling += bean.cooling;
		this.def += bean.def;
		this.crit += bean.crit;
	}
	
	/**
	 * Subtracts exactly the nine fields that add adds, so add(b) followed by cut(b) brings the
	 * ints back to where they were. The float fields come back too, apart from rounding.
	 */
	public void cut(EquipmentBean bean){
		this.move_speed -= bean.move_speed;
		this.hp -= bean.hp;
		this.atk_speed -= bean.atk_speed;
		this.atk_percent -= bean.atk_percent;
		this.atk -= bean.atk;
		this.cooling -= bean.cooling;
		this.def -= bean.def;		
		this.crit -= bean.crit;
		this.move_percent -= bean.move_percent;
	}
	
	public void setCrit(int crit){
		this.crit = crit;
	}
	public void addCrit(float crit) {
		this.crit += crit;
	}
	public int getId() {
		return id;
	}
	public int getMove_speed() {
		return move_speed;
	}
	public String getName() {
		return name;
	}
	public int getHp() {
		return hp;
	}
	/**
	 * The float is truncated toward zero, for example 1.8 gives 1. getAtk and getCrit truncate the
	 * same way.
	 */
	public int getAtk_speed() {
		return (int) atk_speed;
	}
	
	public void addAtk_speed(float percent) {
		this.atk_speed += percent;
	}
	public int getAtk() {
		return (int) atk;
	}
	public int getDef() {
		return def;
	}
	public int getCooling() {
		return cooling;
	}
	public int getCrit() {
		return (int) crit;
	}
	public int getGold() {
		return gold;
	}
	public int getMove_percent() {
		return move_percent;
	}
	public void setMove_percent(int move_percent){
		this.move_percent = move_percent;
	}
	public String[] getItems() {
		return items;
	}
	public void setItems(String...items) {
		this.items = items;
	}
	public float getAtk_percent() {
		return atk_percent;
	}
	public void setHp(int hp) {
		this.hp = hp;
	}
	public void setAtk_percent(float atk_percent) {
		this.atk_percent = atk_percent;
	}
	public void addAtk_percent(float atk_percent) {
		this.atk_percent += atk_percent;
	}
	public void setAtk(float atk) {
		this.atk = atk;
	}
	
	public void addAtk(float atk) {
		this.atk += atk;
	}
	public void setDef(int def) {
		this.def = def;
	}
	public void addDef(int def) {		
		this.def += def;
	}
	
	
	/**
	 * Zeroes every numeric field and drops items. name is the only field left untouched.
	 */
	public void reSet() {
		this.id = 0;
		this.move_speed = 0;
		this.hp = 0;
		this.atk_speed = 0;
		this.atk = 0;
		this.cooling = 0;
		this.def = 0;		
		this.crit = 0;
		this.gold = 0;
		this.move_percent = 0;
		this.atk_percent = 0;
		this.items = null;
	}
}
