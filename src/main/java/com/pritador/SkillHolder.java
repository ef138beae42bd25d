/*
 * A component that dispatches events to the skills attached to a game object. Passives register
 * through addAtk and receive every damage event passed to atkCallBack. Timed skills register
 * through add and are updated once per Update call. Active skills are invoked through useSkill.
 */
package com.pritador;

import com.zenbevio.Damage;
import com.zenbevio.GameObject;
import com.zenbevio.IComponent;

import java.util.ArrayList;
import java.util.List;

public final class SkillHolder extends IComponent {
	/**
	 * Both lists are called in the order the skills registered. A skill added twice is called
	 * twice.
	 */
	private List<AtkBack> atkBacks = new ArrayList<AtkBack>();

	private List<KeepBack> keepBacks = new ArrayList<KeepBack>();
	
	public void addAtk(AtkBack atkCallBack){
		atkBacks.add(atkCallBack);
	}
	
	public final void add(KeepBack keepBack) {
		keepBacks.add(keepBack);
	}
	
	public final void atkCallBack(Damage damage) {
		for (int i = 0; i < atkBacks.size(); i++) {
			AtkBack back = atkBacks.get(i);
			back.atkCallBack(damage);
		}
	}
	
	public final void Update() {
		for (int i = 0; i < keepBacks.size(); i++) {
			KeepBack back = keepBacks.get(i);
			back.Update(this);
		}
	}
	
	/**
	 * A null skill is ignored, so callers can pass an empty slot without checking it first.
	 */
	public final void useSkill(UseBack back, GameObject atkGo) {
		if(back != null)
			back.useSkill(this, atkGo);
	}
	
	/**
	 * 主动技能
	 */
	public static interface UseBack {
		public void useSkill(SkillHolder skillHolder, GameObject atkGo);
	}

	/**
	 * 被动技能
	 */
	public static interface AtkBack{
		public void atkCallBack(Damage damage);
	}
	
	/**BUFF类
	 */
	public static interface KeepBack {
		public void Update(SkillHolder skillHolder);
	}
}
