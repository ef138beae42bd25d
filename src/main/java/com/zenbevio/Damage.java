/*
 * Holds one attack's attacker, strength and crit chance. Crit is rolled once, as a percent, and
 * doubles atk; crit 0 never crits, and 100 or more always does.
 */
package com.zenbevio;

import frame.ott.game.core.OttSystem;

// 伤害
public class Damage {
	private GameObject go;
	private int atk;
	private int crit;
	private boolean isCrit = false;

	public Damage(GameObject go, int atk, int crit) {
		this.isCrit=OttSystem.random.nextInt(100)<crit;
		this.atk = atk*(isCrit?2:1);
		this.crit = crit;
		this.go = go;
	}

	public int getAtk() {
		return atk;
	}

	public int getCrit() {
		return crit;
	}

	public GameObject getGo() {
		return go;
	}
	// 代表是否暴击
	public boolean isCrit() {
		return isCrit;
	}
}
