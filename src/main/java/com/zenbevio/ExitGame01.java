/*
 * Defeat view built from the win flag and both heroes, as DefeatView.
 */
package com.zenbevio;

import com.view.DefeatView;

public class ExitGame01 extends DefeatView {

	public ExitGame01(boolean win, Hero player, Hero enemy) {
		super(win, player, enemy);
	}
}
