/*
 * Payment result listener. MainActivity calls sucessCallBack on RESULT_OK and defeateCallBack on
 * any other result code.
 */
package com.pay;

/**
 * 支付结果回调：支付成功或失败（含取消）时各调一个。
 */
public interface callback {

	void sucessCallBack();

	void defeateCallBack();
}
