/*
 * Wraps the order-confirmation reply: a status string and one OrderHandInEntity.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

public class OrderHandInResponseEntity {

	private String status;
	/**
	 * Despite the name, this holds a single OrderHandInEntity, not a collection.
	 */
	private OrderHandInEntity list;

	public static OrderHandInResponseEntity getInstance(String json) {
		OrderHandInResponseEntity entity = JsonUtils.fromJson(json, OrderHandInResponseEntity.class);
		return entity;
	}

	public String getStatus() {
		return status;
	}

	public OrderHandInEntity getList() {
		return list;
	}

}
