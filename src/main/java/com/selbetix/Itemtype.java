/*
 * Basic item record: numeric id, name, and gold purchase cost.
 */
package com.selbetix;

/*装备的总单元
 * */
public class Itemtype {
	public int  id;
	public String name;
	
	/*道具购买花费*/
	public int goldcost;
}
