/*
 * Serializable, read-only string record of a goods item's picture, price and title.
 */
package com.dratavex.entity;

import java.io.Serializable;

public class BusinessGoodsEntity implements Serializable {
	/**
	 * Fixed serial version id.
	 */
	private static final long serialVersionUID = 1L;
	private String picurl;
	private String price;
	private String title;

	public String getPicurl() {
		return picurl;
	}

	public String getPrice() {
		return price;
	}

	public String getTitle() {
		return title;
	}
}
