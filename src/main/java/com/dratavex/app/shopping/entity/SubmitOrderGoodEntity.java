/*
 * An outgoing order line that is filled in through setters. Only id can be read back here, while
 * num and sku_rel_id have no getters in this class.
 */
package com.dratavex.app.shopping.entity;

/**
 * 提交订单的一件商品: its cart id, count and chosen sku.
 */
public class SubmitOrderGoodEntity {
	private String id;
	private String num;
	private String sku_rel_id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setSku_rel_id(String sku_rel_id) {
		this.sku_rel_id = sku_rel_id;
	}
}
