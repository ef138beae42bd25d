/*
 * Abstract base for drawable game items that hold a position, a depth z and three 4-int boxes. It
 * supplies the geometry tests used to pick targets: a centre-distance range check, the nearer of
 * two items, a vertical band overlap, and inclusive rectangle overlap, optionally with the collide
 * box grown by a distance.
 */
package com.obritor;

import com.bean.Attribute;
import com.game.Health;

import frame.ott.dao.Render;

/**
 * x and y are the origin; collide and collision are {offsetX, offsetY, width, height} boxes, with
 * offsets relative to x and y.
 */
public abstract class GameItem implements Render
{
	protected int x;	
	protected int y;
	/**
	 * Depth used for draw ordering. GamePool and ItemPool insert items by this value once and do
	 * not re-sort on their own.
	 */
	protected int z;
	protected int w;
	protected int h;
	protected int index;
	/**
	 * No constructor assigns health or attribute, so both stay null until code outside this class
	 * sets them.
	 */
	public Health health;
	public Attribute attribute;
	public int transform;
	//用来就说碰撞范围
	public int[] collide = new int[4];
	//碰撞范围
	public int[] collision = new int[4];
	//显示范围
	public int[] visualize = new int[4];
	
	public GameItem(){
		this(0,0);
	}
	public GameItem(int x,int y){
		this(x, y, 0);
	}
	public void OnDamage(int damage){
		
	}
	public GameItem(int x,int y,int z){
		this.x = x;
		this.y = y;
		this.z = z;
	}
	public int getX() {
		return x;
	}
	public void setX(int x) {
		this.x = x;
	}
	public int getY() {
		return y;
	}
	public void setY(int y) {
		this.y = y;
	}
	public int getW() {
		return w;
	}
	public int getH() {
		return h;
	}
	public int getZ() {
		return z;
	}
	/**
	 * Changing z after an item sits in GamePool or ItemPool leaves the pool's order stale until
	 * sort is called for that item.
	 */
	public void setZ(int z) {
		if(this.z != z)
			this.z = z;
	}
	public void setIndex(int index)
	{
		this.index = index;
	}
	public int getIndex()
	{
		return index;
	}
	/**
	 * Tests the given rectangle against the collision box, not the collide box used by the other
	 * tests.
	 */
	public boolean OnCollision(int x,int y,int w,int h){
		return collidesWith(this.x+collision[0], this.y+collision[1], collision[2], collision[3], x, y, w, h);
	}
	public int[] getCollide(){
		return collide;
	}
	
	public boolean IsRemove(){
		return false;
	}
	
	public int[] getCollision(){
		return collision;
	}
	
	//判断两删除是否在仇恨范围内
	public boolean IsInRange(GameItem go,int length){
		//当前
		int cx = x+collide[0]+(collide[2]>>1);
		// A centre is the origin plus the box offset plus half the box size, with >>1 halving.
		// Comparing squared distances avoids a square root. The test is strict: centres (0,0) and
		// (30,40) with length 50 give 2500 < 2500, which is false.
		int cy = y+collide[1]+(collide[3]>>1);
		int ox = go.x+go.collide[0]+(go.collide[2]>>1);
		int oy = go.y+go.collide[1]+(go.collide[3]>>1);
		int dx = cx-ox;
		int dy = cy-oy;
		return dx*dx+dy*dy < length*length;
	}

	public GameItem getNearItem(GameItem go,GameItem go1){
		//当前
		int cx = x+collide[0]+(collide[2]>>1);
		int cy = y+collide[1]+(collide[3]>>1);
		int ox = go.x+go.collide[0]+(go.collide[2]>>1);
		int oy = go.y+go.collide[1]+(go.collide[3]>>1);
		int dx1 = cx-ox;
		int dy1 = cy-oy;
		int cx1 = go1.x+go1.collide[0]+(go1.collide[2]>>1);
		int cy1 = go1.y+go1.collide[1]+(go1.collide[3]>>1);
		int dx2 = cx-cx1;
		int dy2 = cy-cy1;
		// On equal distances, go1 is returned.
		return dx1*dx1+dy1*dy1 < dx2*dx2+dy2*dy2 ?go:go1;
	}
	
	/**
	 * Compares go's collide box vertically with this item's y..y+h span, using the h field rather
	 * than collide; both ends are inclusive.
	 */
	public boolean IsInALine(GameItem go){	
		return go.collide[1]+go.getY()+go.collide[3] >= y && 
				go.collide[1]+go.getY() <= y+h;
	}

	public boolean collidesWith(GameItem go)
	{
		int x = this.x+this.collide[0];
		int y = this.y+this.collide[1];
		int w = this.collide[2];
		int h = this.collide[3];
		
		int x1 = go.x+go.collide[0];
		int y1 = go.y+go.collide[1];
		int w1 = go.collide[2];
		int h1 = go.collide[3];
		
		return collidesWith(x, y, w, h, x1, y1, w1, h1);
	}
	
	public boolean collidesWith(GameItem go,int distance)
	{
		int absDistance = Math.abs(distance);
		// The collide box moves by distance along x, grows by |distance| in width, and grows by
		// |distance| above and below. With distance -20 the box reaches 20 further left; with +20
		// the whole box shifts 20 to the right.
		int x = this.x+distance+this.collide[0];
		int y = this.y-absDistance+this.collide[1];
		int w = this.collide[2]+absDistance;
		int h = this.collide[3]+(absDistance<<1);
		
		int x1 = go.x+go.collide[0];
		int y1 = go.y+go.collide[1];
		int w1 = go.collide[2];
		int h1 = go.collide[3];
		
		return collidesWith(x, y, w, h, x1, y1, w1, h1);
	}
	
	/**
	 * Edges are inclusive, so touching rectangles count as colliding: (0,0,10,10) against
	 * (10,0,5,5) gives 0+10 >= 10, which is true.
	 */
	public static boolean collidesWith(int x0,int y0,int w0,int h0,int x1,int y1,int w1,int h1)
	{
		return (x0 + w0 >= x1) && (x0 <= x1 + w1) && 
			   (y0 + h0 >= y1) && (y0 <= y1 + h1);
	}	
}
