/*
 * Holds GameItems in a Vector sorted by descending z using binary-search insertion. Update ticks
 * each item and removes those with x past 3000; paint is empty.
 */
package com.obritor;

import android.util.Log;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Time;

import java.util.Vector;

public class ItemPool
{
	//有序队列
	public Vector<GameItem> list = new Vector<GameItem>();
	
	public void add(GameItem gameItem)
	{
		Log.i("game", "排序");
		long time = Time.time;
		if(list.size() > 0)
		{
			int index = binarySearch(list, 0, list.size(), gameItem.getZ());
			list.add(index,gameItem);	
		}
		else
			list.add(gameItem);
		Log.i("game", "排序"+(Time.time - time));
	}
	
	/**
	 * Finds the first slot whose z is less than or equal to key, so equal z values keep the newest
	 * first. For [5,3,1] and key 3, the search settles on index 1.
	 */
	private static int binarySearch(Vector<GameItem> v, int fromIndex, int toIndex,
			int key) 
	{
		int low = fromIndex-1;  // Initial low point
		int high = fromIndex+toIndex;     // Initial high point
		
		while (high-low > 1) {
		    int guess = (high + low) >> 1;
		    if (v.get(guess).getZ() > key)
		    	low = guess;
		    else
		    	high = guess;
		}
		return high;
	}
	
	/**
	 * Removing the item before re-adding it keeps the order valid after its z changes.
	 */
	public void sort(GameItem gameItem)
	{
		if(list.contains(gameItem)){
			remove(gameItem);
		}
		add(gameItem);
	}
	
	public void remove(GameItem gameItem)
	{	
		list.remove(gameItem);
	}
	
	public void Update()
	{
		for(int i=0;i<list.size();i++){
			GameItem gameItem = list.get(i);
			gameItem.Update();
			//超出范围删除
			if(gameItem.getX() > 3000)
			{
				list.remove(i);
				// Decrementing i stops the element that shifts down from being skipped.
				i--;
			}
		}
	}
	
	public void paint(Graphics g)
	{
	}

}
