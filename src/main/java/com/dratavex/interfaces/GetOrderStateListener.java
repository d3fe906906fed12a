/*
 * A single-method callback that gives its implementer one boolean flag, isCanOrder.
 */
package com.dratavex.interfaces;

public interface GetOrderStateListener {
	void onGetOrderState(boolean isCanOrder);
}
