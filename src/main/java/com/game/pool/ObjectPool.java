/*
 * Contract for a generic pool that lends objects, takes them back or invalidates them, reports
 * idle and active counts, and can be cleared or closed.
 */
package com.game.pool;

public interface ObjectPool {

	/**
	 * 得到一个对象
	 * 
	 * @return 返回的对象
	 */
	public Object borrowObject();

	/**
	 * 返回一个对象
	 */
	public void returnObject(Object inObject);

	public void invalidateObject(Object inObject);

	/**
	 * 添加一个对象
	 */
	public void addObject();

	/**
	 * 设置对象工厂
	 */
	public void setFactory();

	public int getNumIdle();

	public int getNumActive();

	/**
	 * 清空
	 */
	public void clear();

	/**
	 * 关闭
	 */
	public void close();

}
