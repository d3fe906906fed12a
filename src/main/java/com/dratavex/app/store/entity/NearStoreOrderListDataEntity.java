/*
 * Holds one page of orders and two counts, waitpay and waitreceipt, which are 0 when absent;
 * getOrder may return null.
 */
package com.dratavex.app.store.entity;

import java.util.List;

public class NearStoreOrderListDataEntity {
	private int waitpay;
	private int waitreceipt;
	private List<NearStoreOrderListOrderEntity> order;

	public List<NearStoreOrderListOrderEntity> getOrder() {
		return order;
	}

	public int getWaitpay() {
		return waitpay;
	}

	public int getWaitreceipt() {
		return waitreceipt;
	}

}
