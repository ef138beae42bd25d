/*
 * Links an item type to its component parts and to the items it combines into.
 */
package com.selbetix;

public class ItemList {

	/*装备所需配件*/
	public Itemtype[] children;
	/*由此装备可以合成的装备*/
	public Itemtype[] parents;
}
