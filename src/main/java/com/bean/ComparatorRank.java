/*
 * Sorts players by dan from high to low, then by starNum from high to low.
 */
package com.bean;

import java.util.Comparator;

public class ComparatorRank implements Comparator<Player> {
	@Override
	public int compare(Player arg0, Player arg1) {
		if(arg0.dan != arg1.dan)
			return arg1.dan- arg0.dan;
		else
			return arg1.starNum -arg0.starNum;
	}
}
