/*
 * A team's fortress. Start loads the base and pedestal images and a fixed Attribute, builds the
 * Health bar from it, and copies its atk, def and range. setPosition then places the fortress, its
 * bar and its depth. Start must run before setPosition or paint, because both use health and
 * collide. onAtk turns an incoming attack value into damage against def and lowers health.hp.
 */
package com.game;

import com.bean.Attribute;
import com.obritor.GameItem;
import com.util.ToolKit;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;

/**
 * 要塞的设计
 */
public class Headquarter extends GameItem implements Collision{

	public Health health;
	/**
	 * 要塞基座和核心
	 */
	private Image base,quarter;
	
	/**
	 * 攻击力,防御力,攻击范围
	 */
	public int atk,def,range;
	
	private Attribute attribute;
	
	public Headquarter(int id){
		
	}
	
	public void Start() {
		
		base = Image.createImage("assets/game/base.png");
		quarter = Image.createImage("assets/game/pedestal.png");
		
		
		attribute = new Attribute("大本营 ", 50000, 1000, 500, 2f, 0, 400, 0, 0);
		
		health = new Health(attribute.getHp(), base.getWidth());
		atk = attribute.getAtk();
		def = attribute.getDef();
		range = attribute.getAtk_range();
		collision = new int[]{0,205,397,166};
		
		collide = new int[]{70,50,260,300};
		
		visualize = new int[]{-31,0,467,400};
	}
	
	@Override
	public void Update() {
		
		
	}
	
	public void setPosition(int x,int y)
	{
		this.x = x;
		this.y = y;
	
		
		health.setPosition(x, y - 25);
		
		// z is the bottom of the collide box in world y, that is y + 50 + 300.
		setZ(collide[1]+y+collide[3]);
	}
	
	/**
	 * 运用该部件被攻击
	 * @param atk
	 */
	public void onAtk(int atk)
	{
		// Attacks on a fortress with no hp left are ignored, and hp is clamped so it never goes
		// below 0.
		if(health.hp > 0)
		{
			int damage = ToolKit.calDamage(atk, def);
			
			health.hp -= damage;
			if(health.hp < 0 )
				health.hp = 0;
		}
	}

	@Override
	public void paint(Graphics g) {
		// The pedestal is drawn before the base, so the base covers it; its -31 x offset equals
		// visualize's left edge.
		g.drawImage(quarter, x - 31, y + 179, Graphics.LEFT | Graphics.TOP);
		//设置锚点
		g.drawImage(base, x , y , Graphics.LEFT | Graphics.TOP);
		
		health.paint(g);
	}
}
