package com.soltevan;

/**
 * curState stays null until Initialize runs, and switching on a null enum throws.
 */
public class SimpleFSM extends FSM
{
	public FSMState curState;
	/**
	 * 
	 *     空闲
     *     前进
     *     攻击
     *     追逐
     *     逃跑
     *     技能
     *     普攻
     *     死亡
	 *
	 */
	public enum FSMState
	{
		/**空闲*/
		空闲,
		/**前进*/
		前进,
		/**攻击*/
		攻击,
		/**追逐*/
		追逐,
		/**逃跑*/
		逃跑,
		/**技能*/
		技能,
		/**普攻*/
		普攻,
		/**死亡*/
		死亡
	}
	
	/**
	 * 最远追逐距离
	 */
	public float chaseDistance = 1000f;
	
	/**
	 * 攻击距离
	 */
	public float attackDistance;
	
	/**
	 * 到达目的地的距离
	 */
	public float arriveDistance = 3f;
	
	/**
	 * 初始化状态机
	 * 将初始状态设置为 空闲 
	 */
	@Override
	protected void Initialize() {
		//将初始状态设置为 空闲 
		curState = FSMState.空闲;
	}
	
	/**
	 * 状态机的更新
	 */
	@Override
	protected void FSMUpdate() {
		// 基于目前的状态设置的状态更新
		switch (curState) {
		// Only the 死亡 state does anything; the others are empty placeholders.
		case 空闲:
			
			break;
		case 前进:
			
			break;
		case 攻击:
			
			break;
		case 追逐:
			
			break;
		case 逃跑:
			
			break;
		case 技能:
			
			break;
		case 普攻:
			
			break;
		case 死亡:
			UpdateDeadState();
			break;
		}
	}
	
	/**
	 * 死亡状态的更新
	 */
	protected void UpdateDeadState() {
		
	}
}
