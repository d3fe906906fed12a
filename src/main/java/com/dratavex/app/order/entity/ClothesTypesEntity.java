/*
 * One kind of garment in a dry-cleaning order; the count arrives as a String, so callers convert
 * it before doing any sums.
 */
package com.dratavex.app.order.entity;

import java.io.Serializable;

/** 干洗订单里的一种衣物：名称和件数 */
public class ClothesTypesEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String typename;
	private String num;

	public String getTypename() {
		return typename;
	}

	public String getNum() {
		return num;
	}

}
