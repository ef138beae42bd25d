/*
 * Base for controllable heroes. It tracks gold, level, hp and three equipment bonus sets, maps a
 * direction key to a facing and a clip, and draws the animation under an hp bar and a level badge.
 * setY clamps the vertical position, derives a depth from collide and re-sorts the item in
 * GameView when the depth changes. updateAttribute merges the equipment sources into move_speed.
 */
package com.mirodor;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.bean.EquipmentBean;
import com.bean.HeroAttribute;
import com.obritor.GameItem;
import com.obritor.Skill;
import com.pritador.ISkill;
import com.util.Animation;
import com.view.GameView;

import frame.ott.game.core.Color;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Image;

import java.util.ArrayList;
import java.util.List;

/***
 * 英雄的抽象类
 * 
 */
public abstract class Hero extends GameItem implements IKey {
	protected Animation animation;
	protected int move_speed;
	protected int id;
	protected int[] collision;
	public int atk;
	protected HeroAttribute attribute;
	protected int gold;
	protected int hp = 1;// 默认为1
	/**
	 * Denominator for the hp bar width and the ceiling for healing by percent.
	 */
	protected int maxHp = 3000;
	public int lv = 0;// 英雄等级
	public EquipmentBean equipmentBean = new EquipmentBean();// 装备加成属性
	public EquipmentBean mw = new EquipmentBean();
	public EquipmentBean sk = new EquipmentBean();
	public Skill zhuDong;
	public Skill beiDong;
	public List<ISkill> skills = new ArrayList<ISkill>();
	public GameItem target;
	/**
	 * 0 means standing still, and other values are compared with the IKey direction constants.
	 */
	public int dir;
	Image[] icons = new Image[28];

	/**
	 * 发射飞弹
	 */
	public void OnBullet() {

	}

	public abstract void OnAtk();

	public abstract void OnSkill();

	public abstract void onDie();

	/**
	 * 设置方向
	 * 
	 * @param dir
	 */
	public void setDir(int dir) {
		this.dir = dir;
		// 0 means stopped and plays the idle clip; LEFT mirrors the sprite, RIGHT draws it
		// unmirrored, and other nonzero values keep the current facing.
		if (dir != 0) {
			// 13 向左（镜像），14 向右
			if (dir == LEFT) {
				animation.setTransform(Graphics.TRANS_MIRROR);
			} else if (dir == RIGHT) {
				animation.setTransform(Graphics.TRANS_NONE);
			}
			animation.Paly("move");
		} else {
			animation.Paly("ide");
		}
	}

	@Override
	public void paint(Graphics g) {
		Canvas c = g.getCanvas();
		Paint paint = g.getPaint();
		if (animation != null) {
			animation.paint(g);
		}
		paint.setAntiAlias(true);
		int hpx = getX() + 22;
		int hpy = getY() - 10;
		int hpmx = 160;
		int hpmh = 20;
		paint.setStyle(Paint.Style.FILL);
		g.setColor(255, 0, 0);
		g.fillRect(hpx, hpy, hpmx, hpmh);

		// 根据hp算出血条的填充长度
		int hpw = hp * hpmx / maxHp;
		g.setColor(Color.green);

		g.fillRect(hpx, hpy, hpw, 19);
		// 画血条边框
		paint.setStyle(Paint.Style.STROKE);
		g.setColor(0, 0, 0);
		paint.setStrokeWidth(1.0f);
		g.fillRect(hpx, hpy, hpmx, hpmh);

		// 画血量格子
		int len = hp / 100 + 1;
		int w = hpw / len;
		g.setColor(0, 0, 0);
		for (int n = 0; n < len; n++) {
			int sx = hpx + (n + 1) * w;
			c.drawLine(sx, hpy, sx, hpy + 10, paint);
		}
		// 画圆形等级
		paint.setStyle(Paint.Style.FILL);
		g.setColor(0, 0, 0);
		c.drawCircle(getX(), getY(), 25, paint);
		g.setColor(255, 255, 255);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3.0f);
		c.drawCircle(getX(), getY(), 20, paint);
		g.setFont(20);
		g.drawString(lv + "", getX() - 2, getY() + 7, Graphics.HCENTER | Graphics.VCENTER);
	}

	@Override
	public void setY(int y) {
		boolean update = true;
		// y is clamped to 0..500 before the depth is derived.
		if (y <= 0) {
			y = 0;
		} else if (y > 500) {
			y = 500;
		}
		int z = this.z;
		int lastY = this.y;
		if (this.y != y) {
			// Depth is y plus collide[1] plus collide[3]. With collide {23, 190, 107, 20} and y
			// 238, that gives 448.
			z = collide[1] + y + collide[3];
		}
		super.setY(y);
		if (z != getZ()) {
			super.setZ(z);
			// Passes false when the item moved up or kept its y, and true only when y grew.
			GameView.sort(this, y <= lastY ? false : update);
		}
	}

	public void addGold(int gold) {
		this.gold = this.gold + gold;

	}

	/***
	 * 获取英雄属性
	 */
	public HeroAttribute getAttribute() {
		return this.attribute;
	}

	/***
	 * 返回皮肤ID
	 */
	public int getSkinId() {
		return id;
	}

	/**
	 * 获得英雄的金币
	 * 
	 * @return
	 */
	public int getGold() {
		return gold;
	}

	@Override
	public void Update() {
		animation.Update();
	}

	/**
	 * 花费金币
	 * 
	 * @param costgold
	 */
	public void costGold(int costgold) {
		this.gold = this.gold - costgold;
	}

	public int getHp() {
		return this.hp;
	}

	public int getMaxHp() {
		return this.maxHp;
	}

	public void updateAttribute() {
		EquipmentBean bean = new EquipmentBean();
		bean.add(this.mw);
		bean.add(this.sk);
		bean.add(equipmentBean);
		// Flat bonuses add to the base, then the percent scales the sum: base 200, bonus 20 and 10
		// percent give 220 * 110 / 100 = 242.
		this.move_speed = (this.attribute.getMove_speed() + bean
				.getMove_speed()) * (100 + bean.getMove_percent()) / 100;
	}

	/**
	 * 通过百分比增加血量
	 * 
	 * @param percent
	 */
	public void addHpByPercent(int percent) {
		// With maxHp 3000, 10 percent adds 300, and the result is capped at maxHp.
		this.hp = this.hp + this.maxHp * percent / 100;
		if (this.hp > this.maxHp) {
			this.hp = this.maxHp;
		}
	}

	/**
	 * 回血
	 * 
	 * @param cure
	 */
	public void OnCure(int cure) {
		// 检测血量可以治疗多少
		health.hp = Math.min(health.hp + cure, health.maxHp);
	}
}
