/*
 * Holds a game object's components, keyed by runtime class name, in two lists: components waiting
 * to start and components that are active. AddComponent registers a component in the map and
 * queues it. Start calls Start on each queued component and moves it to the active list, and only
 * active components receive Update and paint, so a newly added component does nothing until the
 * next Start. Each object is also kept in one of two static lists by tag, shared by every
 * instance, which bullets and AI use to find opponents.
 */
package com.zenbevio;

import android.util.ArrayMap;

import com.zenbevio.GameManager.TAG;

import frame.iptv.utils.Logger;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.geom.Vector2;

import java.util.ArrayList;
import java.util.List;

public final class GameObject implements ThreeD{
	/**
	 * These static lists are shared by all objects. The constructor registers every new object
	 * under the default player tag, and setTag moves it to the other list.
	 */
	private static List<GameObject> playList = new ArrayList<GameObject>();
	private static List<GameObject> enemyList = new ArrayList<GameObject>();
	
	
	public ObjectCollision collision;		// 缓存的碰撞组件
	public Vector2 position = new Vector2();
	public boolean activeSelf = true;
	public int type = 0; // 0-默认，1-英雄
	private TAG tag = TAG.player;
	public List<IComponent> comList = new ArrayList<IComponent>();
	public List<IComponent> startList = new ArrayList<IComponent>();
	
	/**
	 * The map holds one component per class name. Adding a second component of the same class
	 * replaces the map entry, but both instances stay in the lists.
	 */
	public ArrayMap<String, IComponent> map = new ArrayMap<String, IComponent>();

	public GameObject(){
		add_tag_list(tag);
	}
	
	@SuppressWarnings("unchecked")
	public <T extends IComponent> T AddComponent(T t) {
		if (t == null) {
			Logger.e("game", "  AddComponent is  null");
		} else {
			if (!(t instanceof IComponent)) {
				Logger.e("game", "  AddComponent parameter is  no IComponent");
			} else {
				// The key is the runtime class name, so getComponent with a superclass or
				// interface will not find a subclass instance.
				String key = t.getClass().getName();
				t.setGameObject(this);
				
				// The collision component is cached here because Z reads it directly.
				if(t instanceof ObjectCollision)
					this.collision = (ObjectCollision)t;
				
				if(map.containsKey(key)){
					Logger.e("game", " AddComponent parameter tihuan");
					map.put(key, t);
				}else{
					map.put(key, t);
				}

				addToList(t);
			}
		}
		return t;
	}
	
	/**
	 * A component already queued or active is not added again.
	 */
	void addToList(IComponent ic){
		if(!comList.contains(ic) && !startList.contains(ic)) {
			startList.add(ic);
		}else{
			Logger.d("game", "AddComponent parameter has exist!");
		}
	}
	
	<T extends IComponent> void removeForList(T t){
		if(comList.contains(t))
			comList.remove(t);
		
		if(startList.contains(t)){
			startList.remove(t);
		}
	}
	
	@Override
	public final void Start() {
		int i;
		// Each pass reads index 0, because i-- undoes i++ after the head is removed. Components
		// queued during another component's Start are appended and also started in the same call.
		for(i = 0; startList.size() > 0;i++){
			IComponent component = startList.get(i);
			component.Start();
			if(!comList.contains(component))
			comList.add(component);
			startList.remove(component);
			i--;
		}
	}
	
	/**
	 * reStart calls clear on each active component and queues it again, so the next Start runs its
	 * Start method once more.
	 */
	public final void reStart(){
		int i;
		for(i = 0; comList.size() > 0;i++){
			IComponent component = comList.get(i);
			component.clear();
			comList.remove(component);
			if(!startList.contains(component))
				startList.add(component);
			i--;
		}
	}

	@Override
	public void Update() {
		for (int i = 0; i < comList.size(); i++) {
			IComponent component = comList.get(i);
			component.Update();
		}
	}
	
	@Override
	public void paint(Graphics g) {
		if (this.activeSelf) {
			for (int i = 0; i < comList.size(); i++) {
				IComponent component = comList.get(i);
				component.paint(g);
			}
		}
	}

	public <T extends IComponent> T Remove(T t) {
		if (t == null) {
			Logger.e("game", "  Remove is  null");
		} else {
			// The map entry for t's class is removed whichever instance of that class it holds.
			String key = t.getClass().getName();
			
			if(map.containsKey(key)){
				map.remove(key);
			}
			removeForList(t);
		}
		return t;
	}

	
	@SuppressWarnings("unchecked")
	public <T extends IComponent> T getComponent(Class<T> className) {
		T t = null;
		if (className == null) {
			Logger.e("game", "AddComponent getComponent className is  null");
		} else {
			String key = className.getName();
			t = (T) map.get(key);
		}
		return t;
	}

	/**
	 * When no component of that class exists, this returns null rather than an empty list.
	 */
	@SuppressWarnings("unchecked")
	public <T extends IComponent> List<T> getComponents(Class<T> className) {
		List<T> tList = null;
		if (className == null) {
			Logger.e("game", "AddComponent getComponent className is  null");
		} else {
			String key = className.getName();
			if(map.containsKey(key)){
				// The map holds one component per class; it is handed back in a list.
				tList = new ArrayList<T>();
				tList.add((T) map.get(key));
				if(tList == null)
				tList = null;
			}else{
				tList = null;
			}
		}
		return tList;
	}
	
	private void add_tag_list(TAG t){
		List<GameObject> list;
		if(t == TAG.player)
			list = playList;
		else
			list = enemyList;
		
		if(!list.contains(this))
			list.add(this);
	}
	
	/**
	 * The depth used for ordering is the bottom edge of the collision box, so collision must be
	 * set before this is called.
	 */
	@Override
	public int Z() {
		return (int) collision.getCollide().getMaxY();
	}

	public void remove_tag_list() {
		List<GameObject> list;
		if(tag == TAG.player)
			list = playList;
		else
			list = enemyList;
		
		list.remove(this);
	}

	/**
	 * A change of tag moves the object from the old static list to the new one. add_tag_list skips
	 * the object if it is already listed.
	 */
	public void setTag(TAG t) {
		if(this.tag != t){
			remove_tag_list();
			this.tag = t;
		}

		
		add_tag_list(t);
	}

	/**
	 * When same is true this returns t's list, and otherwise the other tag's list. The shared
	 * static list itself is returned, so callers see objects added later.
	 */
	public List<GameObject> getGameObjectsByTag(TAG t, boolean same) {
		List<GameObject> list;
		if (t == TAG.player == same)
			list = playList;
		else
			list = enemyList;

		return list;
	}

	public List<GameObject> getGameObjectsByTag(boolean same) {
		return getGameObjectsByTag(tag, same);
	}

	public TAG Tag() {
		return tag;
	}
	
	public static void clearAll(){
		playList.clear();
		enemyList.clear();
	}

}
