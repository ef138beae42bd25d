/*
 * Base component for state machines; every lifecycle and state-machine hook has an empty body for
 * subclasses to override.
 */
package com.soltevan;

import com.zenbevio.IComponent;

import frame.ott.game.core.Graphics;

public class FSM extends IComponent
{


	@Override
	public void Start() {
		
	}


	@Override
	public void Update() {
		
	}




	@Override
	public void paint(Graphics g) {
		
	}

	/**
	 * 初始化状态机
	 */
	protected void Initialize()
	{
		
	}
	
	/**
	 * 状态机的更新
	 */
	protected void FSMUpdate()
	{
		
	}
	
	/**
	 * 状态机的渲染
	 * @param g
	 */
	protected void FSMPaint(Graphics g)
	{
		
	}

}
