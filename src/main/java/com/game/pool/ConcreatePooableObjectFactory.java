/*
 * Implements every pooled-object factory callback with no effect: makeObject returns null,
 * validateObject returns false for any object, and the remaining hooks do nothing.
 */
package com.game.pool;

public class ConcreatePooableObjectFactory implements PoolableObjectFactory {

	//创建一个对象
	@Override
	public Object makeObject() {
		return null;
	}

	//销毁对象
	@Override
	public void destroyObject(Object inObject) {

	}

	//判断对象的有效性
	@Override
	public boolean validateObject(Object inObject) {
		return false;
	}

	//重置对象
	@Override
	public void activateObject(Object inObject) {

	}

	//重置对象
	@Override
	public void passivateObject(Object inObject) {

	}

}
