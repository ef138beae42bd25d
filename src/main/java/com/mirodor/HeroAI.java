/*
 * Wraps one HouYi, skin 1 placed at 12500, 238, and forwards every Update and paint call to it.
 */
package com.mirodor;

import com.obritor.GameItem;

import frame.ott.game.core.Graphics;

public class HeroAI extends GameItem {
	Hero hero = new HouYi(1, 12500, 238);

	@Override
	public void Update() {
		hero.Update();
	}

	@Override
	public void paint(Graphics g) {
		hero.paint(g);
	}
}
