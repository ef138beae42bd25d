package com.obritor;

import java.util.Comparator;

public class ComparatorItem implements Comparator<GameItem>
{

	@Override
	public int compare(GameItem item01, GameItem item02) {
		// Ascending z, so lower z comes first.
		return Integer.compare(item01.getZ(), item02.getZ());
	}
	
}
