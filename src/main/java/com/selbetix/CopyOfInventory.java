package com.selbetix;

import android.util.Log;

import com.bean.EquipmentBean;
import com.mirodor.Hero;
import com.data.EquipmentInfo;

/**
 * Buys the equipment named in equipmentNames one slot at a time, breaking each target into its recipe
 * tree and buying the cheapest affordable piece first.
 */
public class CopyOfInventory {
	private String[] equipmentNames;
	private Hero hero;
	public int minGold;
	/*当前目标装备id*/
	public int equipmentId;
	public EquipmentBean[] equits = new EquipmentBean[6];
	
	private Item item;
	
	public CopyOfInventory(Hero hero,String[] equipmentNames)
	{
		this.hero = hero;
		this.equipmentNames = equipmentNames;
		
		// equipmentId is still 0 here, so this looks up the first name; an unknown name leaves bean
		// null and the log call throws.
		String equitname = equipmentNames[equipmentId];
		
		EquipmentBean bean = EquipmentInfo.equipmentMap.get(equitname);
		Log.i("game", "初始购买装备：" + bean.getName());

		item = new Item(equits, bean);
	}
	
	public void equip()
	{
		
	}
	
	/*装备更新*/
	public void ItemUpgradeCondition()
	{
		// Six targets in total; once equipmentId reaches 6 every call does nothing.
		if(equipmentId >= 6)
			return;

		
		Item cur_item = this.item;
		// Walks down the recipe tree until it finds a piece the hero can afford, or stops at a
		// leaf and records its price in minGold.
		while(hero.getGold() < cur_item.costgold)
		{
		
			if(cur_item.children == null)
			{
				minGold = cur_item.costgold;
				Log.i("game", "金币不够！装备：" + cur_item.bean.getName());
				return;
			}
			else
			{
				boolean isEnd = false;
				// Takes the first child whose remaining cost is above zero; costs reach zero once
				// a piece is bought and subtracted.
				for(int i = 0; i < cur_item.children.length; i ++)
				{ 		
					if(cur_item.children[i].costgold > 0)
					{
						cur_item = cur_item.children[i];
						break;
					}
					// If no child still costs anything, the walk stops and minGold holds the
					// current item's remaining cost.
					if(i == cur_item.children.length -1 )
					{
						if(cur_item.allChildBuy())
						{
							isEnd = true;
						}
					}
				}
				
				Log.i("game", "选取装备配件：" + cur_item.bean.getName() + "|花费：" + cur_item.costgold);
				if(isEnd)
				{
					minGold = cur_item.costgold;
					return;
				}
			}
			
		
			
		}
		
		Log.i("game", "购买装备star：" + hero.getGold());
		//开始购买装备
		cur_item.remove();
		int index = -1;
		for(int i = 0; i < equits.length; i ++)
			if(equits[i] == null)
			{
				index = i;
				Log.i("game", "选取装备栏：" + i );
				break;
			}
		
		
		if(index != -1)
		{
			hero.costGold(cur_item.costgold);
			// Subtracts the price up through every parent, so ancestors cost only what is still
			// missing.
			cur_item.costGold(cur_item.costgold);
			
			equits[index] = EquipmentInfo.equipmentMap.get(cur_item.bean.getName());
			cur_item.id = index;
			// Moves to the next target only when the bought item is the target itself, not one of
			// its parts.
			if(equits[index].getName().equals(equipmentNames[equipmentId]))
			{
				equipmentId ++;
				
				if(equipmentId < 6)
				{
					String equitname = equipmentNames[equipmentId];
					EquipmentBean bean = EquipmentInfo.equipmentMap.get(equitname);
					item = new Item(equits, bean);
					Log.i("game", "下一个购买装备："+ bean.getName());
				
				}
			}
			
			Log.i("game", "购买装备："+cur_item.bean.getName() + "完成");
			
		}
		else 
		{
			Log.i("game", "装备格子不够："+cur_item.bean.getName());
		}
	}
	
	/**
	 * One node of a recipe tree; costgold is the gold still needed and id is the slot it occupies,
	 * or -1.
	 */
	class Item
	{	
			
		/*购买该装备花费*/
		public int costgold;
		public EquipmentBean[] equits;
		public int id = -1;
		public Item parent;
		/*合成装备需要的配件*/
		public Item[] children;
		public EquipmentBean bean;

		public Item(EquipmentBean[] equits, EquipmentBean bean)
		{
			this.bean = bean;
			this.equits = equits;
			
			if(bean == null)
			{
				Log.i("game", "===============bean为空===============");
			}
			else
			{
				Log.i("game", "装备名字:" + bean.getName());
				costgold = bean.getGold();
				
				if(bean.getItems() != null)
				{
					int len = bean.getItems().length;
					children = new Item[len];
					for(int i = 0; i < len; i ++)
					{

						EquipmentBean qbean = EquipmentInfo.equipmentMap.get(bean.getItems()[i]);
						// A name missing from equipmentMap gives a null bean; that child then keeps
						// costgold 0 and no children.
						children[i] = new Item(equits, qbean);
						children[i].parent = this;
					}
				}
			}
		}
			
		/*检测所有子项是否都have了*/
		public boolean allChildBuy()
		{
			if(children != null)
			{
				for(int i = 0; i < children.length; i ++)
				{
					Item child = children[i];
					// A child with a positive remaining cost counts as not yet bought.
					if(child.costgold>0)
						return false;
				}
			}
			
			return true;
		}
		
		/*装备的总价贵逐步减低*/
		public void costGold(int cgold)
		{
			costgold -= cgold;
			if(parent != null)
				parent.costGold(cgold);
		}
		
		public void remove()
		{
			if(id != -1)
				equits[id] = null;
			
			if(children != null)
			{
				for(int i = 0; i  < children.length; i ++)
				{
					Item item = children[i];
					item.remove();	
				}
			}
		}

	}

}
