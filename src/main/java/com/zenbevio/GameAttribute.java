/*
 * Holds a unit's combined stats as the sum of a list of sources: hero base values, equipment, and
 * one replaceable Attribute. Each change to the list calls updateAttribute, which zeroes all
 * totals and adds back every source. It then derives the attack interval and passes it to the Anim
 * listener, if one is set.
 */
package com.zenbevio;

import android.util.Log;
import android.util.SparseIntArray;

import com.bean.Attribute;
import com.bean.EquipmentBean;
import com.bean.HeroAttribute;
import com.data.GameInfo;

import java.util.ArrayList;
import java.util.List;

public class GameAttribute extends IComponent {
	public int id;
	public String name; // 名字
	public int hp; // 生命值
	public int atk; // 攻击
	public int def; // 防御
	public int crit; // 暴击
	public int atk_range; // 攻击范围
	public float atk_speed; // 攻速
	public float atk_percent; // 攻击力百分比
	public int move_speed; // 移动速度
	public int move_percent; // 移速百分比
	public float chilling; // 冷却
	// 皮肤
	public int skinId;
	/**
	 * The default IExp only logs, and reports 0 exp and 0 gold on death.
	 */
	public IExp exp = new IExp() {
		@Override
		public void addExp(int exp) {
			Log.d("游戏", " 源始 exp");
		}

		@Override
		public void addGold(int gold) {
			Log.d("游戏", " 源始 exp");
		}

		@Override
		public int getDieExp() {
			Log.d("游戏", " 源始 exp");
			return 0;
		}

		@Override
		public int getDieGold() {
			Log.d("游戏", " 源始 exp");
			return 0;
		}
	};
	private Attribute attribute;
	/**
	 * Sources of the three known kinds; objects of any other type are skipped when totals are
	 * computed.
	 */
	public List<Object> list = new ArrayList<Object>();
	SparseIntArray array = new SparseIntArray();

	public Anim anim;

	@Override
	public void Start() {

	}

	public void setGameAttribute(int id) {
		// Adds hero base stats from the GameInfo table. Unlike the Attribute overload it removes
		// no earlier entry, so calling it twice counts the stats twice.
		HeroAttribute attribute = GameInfo.heroAttributes[id];
		this.name = attribute.getName();
		list.add(attribute);
		updateAttribute();
	}

	public void setGameAttribute(Attribute attribute) {
		if (this.attribute != null) {
			list.remove(this.attribute);
		}
		list.add(attribute);
		this.attribute = attribute;
		this.name = attribute.getName();
		updateAttribute();
	}

	public void updateAttribute(Attribute attribute) {
		// Needs an earlier setGameAttribute(Attribute) call, since it edits that stored object in
		// place.
		this.attribute.setAttribute(attribute);
		updateAttribute();
	}

	public void removeAttribute(Object bean) {
		list.remove(bean);
		updateAttribute();
	}

	public void addArrtibute(EquipmentBean bean) {
		// Equipment already in the list is ignored, so the same bean adds its stats once.
		if (!list.contains(bean)) {
			list.add(bean);
			updateAttribute();
		}
	}

	public void updateAttribute() {
		reAttribute();
		for (int i = 0; i < list.size(); i++) {
			Object object = list.get(i);
			if (object instanceof HeroAttribute) {
				calAddAttribute((HeroAttribute) object);
			} else if (object instanceof EquipmentBean) {
				calAddAttribute((EquipmentBean) object);
			} else if (object instanceof Attribute) {
				calAddAttribute((Attribute) object);
			}
		}
		if (anim != null) {
			// e.g. atk_speed 1 and atk_percent 0 give 1000/(1*100)*100 = 1000 ms; atk_percent 25
			// lowers that to 800 ms.
			float atkTime = 1000 / (atk_speed * (atk_percent + 100)) * 100;// 计算攻击间隔时间
			anim.updateAtkSpeed(atkTime);
		}
	}

	private void calAddAttribute(Attribute attribute) {
		hp += attribute.getHp();
		atk += attribute.getAtk();
		def += attribute.getDef();
		crit += attribute.getCrit();
		chilling += attribute.getChilling();
		atk_range += attribute.getAtk_range();
		move_speed += attribute.getMove_speed();
	}

	/**
	 * Only hero base values add atk_speed.
	 */
	private void calAddAttribute(HeroAttribute heroAttribute) {
		hp += heroAttribute.getHp();
		atk += heroAttribute.getAtk();
		def += heroAttribute.getDef();
		crit += heroAttribute.getCrit();
		chilling += heroAttribute.getChilling();
		atk_range += heroAttribute.getAtk_range();
		move_speed += heroAttribute.getMove_speed();
		atk_speed += heroAttribute.getAtk_speed();
	}

	/**
	 * Equipment adds percentage bonuses and cooling, but no atk_range.
	 */
	private void calAddAttribute(EquipmentBean equipmentBean) {
		hp += equipmentBean.getHp();
		atk += equipmentBean.getAtk();
		def += equipmentBean.getDef();
		crit += equipmentBean.getCrit();
		chilling += equipmentBean.getCooling();
		move_speed += equipmentBean.getMove_speed();
		move_percent += equipmentBean.getMove_percent();
		atk_percent += equipmentBean.getAtk_percent();
	}

	private void reAttribute() {
		hp = 0;
		atk = 0;
		def = 0;
		chilling = 0;
		crit = 0;
		atk_speed = 0;
		move_speed = 0;
		atk_range = 0;
		move_percent = 0;
		atk_percent = 0;
	}

	@Override
	public void clear() {
		list.clear();
		reAttribute();
	}

	public interface Anim {
		void updateAtkSpeed(float atkTime);
	}

	public interface IExp {
		public void addExp(int exp);

		public void addGold(int gold);

		public int getDieExp();

		public int getDieGold();
	}
}
