/*
 * One cart group: name, total, freight, start_price and id strings with getters only, a list of
 * BoughtEntity items, and a public isSelect flag. isSelect is the only field callers can write,
 * and it starts as false.
 */
package com.dratavex.entity;

import java.util.List;

public class StoreEntity {
	private String name;
	private String total;
	private String freight;
	private List<BoughtEntity> list;
	private String start_price;
	private String id;
	/** 购物车中是否选中了这家店的商品（界面状态） */
	public boolean isSelect;

	public String getName() {
		return name;
	}

	public String getTotal() {
		return total;
	}

	public String getFreight() {
		return freight;
	}

	public List<BoughtEntity> getList() {
		return list;
	}

	public String getStart_price() {
		return start_price;
	}

	public String getId() {
		return id;
	}
}
