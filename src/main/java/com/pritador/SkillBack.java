/*
 * Callback contract that receives a single game object.
 */
package com.pritador;

import com.zenbevio.GameObject;

public interface SkillBack {
	public void callback(GameObject go);
}
