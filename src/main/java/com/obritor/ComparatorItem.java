package com.obritor;

import java.util.Comparator;

public class ComparatorItem implements Comparator<GameItem>
{

	@Override
	public int compare(GameItem item01, GameItem item02) {
		// Never returns a negative value, so items with equal z compare as "greater" rather than
		// equal.
		return item01.getZ() > item02.getZ() ? 0 : 1;
	}
	
}
