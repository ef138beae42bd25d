package com.pritador;

/**
 * Skill contract with a per-frame update, an attack hook, a use hook and a remaining-cooldown
 * query.
 */
public interface ISkill {
	public abstract void update();
	public abstract void atkCall();
	public abstract void usedSkill();
	public abstract long getCD();
}
