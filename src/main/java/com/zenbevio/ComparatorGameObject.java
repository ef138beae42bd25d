/*
 * Orders ThreeD items by ascending Z(), lower Z first.
 */
package com.zenbevio;

import java.util.Comparator;

public class ComparatorGameObject implements Comparator<ThreeD> {

	@Override
	public int compare(ThreeD arg0, ThreeD arg1) {
		return arg0.Z() - arg1.Z();
	}

}
