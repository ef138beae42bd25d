/*
 * Receives the damage value a Bullet dealt on hitting its target.
 */
package com.game;

public interface BulletCallback {
	public void callbakc(int value);
}
