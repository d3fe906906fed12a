/*
 * A single callback that reports whether a payment finished as paid.
 */
package com.dratavex.callback;

/**
 * 支付结果回调：success 为 true 表示订单已支付
 */
public interface PayResultCallback {

	void onPayResult(boolean success);
}
