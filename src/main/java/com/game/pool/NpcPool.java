/*
 * Keeps a stock of prebuilt NPC game objects for six fixed NPC types, reached through one eagerly
 * created instance. createPool must run first: it fills a SparseArray keyed by type 0..5 with
 * defaultSizes[i] * count objects each. getObject takes the head of a type's idle Vector, builds a
 * fresh object when that Vector is empty, and resets the object before handing it out.
 * returnObject appends the object to the Vector chosen by its NPC component's id.
 */
package com.game.pool;

import android.util.SparseArray;

import com.zenbevio.GameAttribute;
import com.zenbevio.GameObject;
import com.zenbevio.Health;
import com.zenbevio.NPC;
import com.zenbevio.NpcAI;
import com.zenbevio.NpcAnimtor;
import com.zenbevio.ObjectCollision;

import java.util.Vector;

public final class NpcPool {
	
    private static NpcPool instance = new NpcPool();
    
    /**
     * Counts every object built per type, whether borrowed or idle, and only grows; getFreeObject
     * adds to it whenever it builds beyond the initial stock.
     */
    private static int[] mNumObjects = new int[6];
    
	//gameobject 和 sprite的碰撞范围
	public final static int[][][] collisionOffsets = new int[][][]{
		{{12,109,70,20},{12,32,70,96},{12,32,116,96}},
		{{8,94,106,20},{8,19,70,95},{8,19,106,95}},
		{{14,50,128,50},{14,0,128,100},{14,0,128,100}},
		{{10,96,74,20},{10,23,74,96},{0,0,132,126}},
		{{15,94,68,20},{15,25,68,96},{0,0,124,120}},
		{{12,35,90,65},{12,0,130,100},{0,0,177,110}}
		};

	/**
	 * 默认创建一个对象池的容量
	 */
	static int[] defaultSizes = new int[]{12,2,1,12,2,1};
	/**
	 * Multiplier on defaultSizes, so the initial pool sizes are 24, 4, 2, 24, 4, 2 for types 0..5.
	 */
	static int count = 2;
	
	private NpcPool() {}

	public static NpcPool Instance() {
		return instance;
	}

	static SparseArray<Vector<GameObject>> array;

	/**
	 * Does its work once per pool lifetime: while array is non-null, later calls do nothing, so
	 * changes to defaultSizes or count only take effect after clear.
	 */
	public synchronized void createPool() 
	{
		if (array == null) 
		{
			array = new SparseArray<Vector<GameObject>>();
			//NPC类型固定，
			for (int i = 0; i < 6; ++i) 
			{
				Vector<GameObject> npcs = new Vector<GameObject>();
				array.put(i, npcs);
				
				int len = defaultSizes[i] * count;
				for (int j = 0; j < len; ++j) 
					createObjects(i);
			}
		}
	}

	private void createObjects(int type) {
		Vector<GameObject> v = array.get(type);
		v.addElement(createNpc(type));	
		mNumObjects[type] += 1;
	}
	//创建一个NPC
	private GameObject createNpc(int type)
	{
		GameObject obj = new GameObject();
		//设置标志
		obj.Tag();
		NPC npc = obj.AddComponent(new NPC(type));
		npc.AddComponent(new GameAttribute());
		int[][] offset = collisionOffsets[type];
		ObjectCollision collison = npc.AddComponent(new ObjectCollision());
		collison.setCollisions(offset);
		NpcAnimtor animtor = npc.AddComponent(new NpcAnimtor(type));
		// Picks this type's draw offset from the inline table by index; for example, type 2 gets
		// -54.
		animtor.animation.transfOff[0] = new int[]{-30,-32,-54,-33,-30,-64}[type];
		
		obj.setTag(obj.Tag());
		npc.AddComponent(new Health());
		npc.AddComponent(new NpcAI());
		
		return obj;
	}
	public synchronized GameObject getObject(int m_Objindex) 
	{
		GameObject obj = null;
		// A type index with no Vector in the array makes getObject return null without waiting.
		Vector<GameObject> objs = array.get(m_Objindex);
		if (objs != null) 
		{
			// The loop rechecks every 250 ms. wait releases this monitor in the meantime, and
			// returnObject sends no notify, so only the timeout wakes it. An interrupt ends the
			// wait and returns null.
			if ((obj = getFreeObject(m_Objindex)) == null) 
			{
				while (true) 
				{
					try 
					{
						wait(250);
					} 
					catch (InterruptedException e) 
					{
						e.printStackTrace();
						return obj;
					}
					if ((obj = getFreeObject(m_Objindex)) != null) 
					{
						break;
					}
				}
			}
		}
		return obj;
	}
	private GameObject getFreeObject(int index) 
	{
		GameObject obj;
		if ((obj = findFreeObject(index)) == null) {
			createObjects(index);				
			if ((obj = findFreeObject(index)) == null) return null;
		}
		obj.reStart();
		//重置HP
		Health health = obj.getComponent(Health.class);
		if(health != null)
			health.changeMaxHp(health.maxHp);
		
		return obj;
	}
	public GameObject findFreeObject(int index) 
	{
		GameObject obj = null;
		Vector<GameObject> v = array.get(index);
		if (v.size() > 0) 
		{
			// Removes the object from the idle list, so a borrowed object is absent from the pool
			// until returnObject adds it back.
			obj = v.remove(0);
		}
		return obj;
	}

	public void returnObject(GameObject obj) {

		if (obj != null) 
		{
			NPC npc = obj.getComponent(NPC.class);
			// The object must carry an NPC component. If its id maps to no Vector, the object is
			// dropped. Nothing stops the same object from being added twice and later lent out
			// twice.
			Vector<GameObject> v = array.get(npc.id);
			if (v != null) v.add(obj);
		}
	}

	/**
	 * Afterwards getObject and returnObject fail until createPool is called again.
	 */
	public void clear() 
	{
		array.clear();
		array = null;
	}
}
