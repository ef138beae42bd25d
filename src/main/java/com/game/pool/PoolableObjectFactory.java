/*
 * Callbacks a pool uses to build, destroy, validate, activate and passivate the objects it
 * manages.
 */
package com.game.pool;

public interface PoolableObjectFactory {
	/**
	 * 构建一个对象
	 * 
	 * @return 返回构建的对象
	 */
	public Object makeObject();

	/**
	 * 摧毁一个对象
	 */
	public void destroyObject(Object inObject);

	public boolean validateObject(Object inObject);

	public void activateObject(Object inObject);

	public void passivateObject(Object inObject);
}
