/*
 * Builds an NPC from a type id, sets its level, and mirrors it unless side is 0.
 */
package com.util;

import com.mirodor.FaShi;
import com.mirodor.NPC;
import com.mirodor.XiaoBing;

import frame.ott.game.core.Graphics;

public class NpcFactory
{
	/**
	 * 创建NPC
	 * @param id npc类型
	 * @param level npc等级
	 * @param side 所属一方
	 * @return 创建的NPC，类型未知时为null
	 */
	public static NPC createNpc(int id,int level,int side)
	{
		NPC npc=null;
		if(id==1)
		{
			npc= new XiaoBing();
		}
		if(id==2)
		{
			npc= new FaShi();
		}
		// Ids other than 1 and 2 skip setup and return null.
		if(npc!=null)
		{
			npc.initArrribute(level);
			npc.setTransform(side==0?Graphics.TRANS_NONE:Graphics.TRANS_MIRROR);
		}
		return npc;
	}
	public static NPC createXiaoBing(int level,int side)
	{
		return new XiaoBing(level,side);
	}
	


}
