/*
 * Parses an order-list reply into the MessageResponseEntity fields plus a list of
 * ShoppingOrderEntity items.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class LeGouOrderListResponseEntity extends MessageResponseEntity {
	/**
	 * Package-private and without a setter, so outside this package it is filled only by the JSON
	 * parsing in getInstance.
	 */
	ArrayList<ShoppingOrderEntity> list;

	public static LeGouOrderListResponseEntity getInstance(String json) {
		LeGouOrderListResponseEntity entity = JsonUtils.fromJson(json,
				LeGouOrderListResponseEntity.class);
		return entity;
	}

	public ArrayList<ShoppingOrderEntity> getList() {
		return list;
	}
}
