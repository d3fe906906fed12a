/*
 * Read-only pair of strings, price and shuoming, returned as received; the price is text, not a
 * number.
 */
package com.dratavex.app.home.entity;

/**
 * The price and note of one appliance type.
 */
public class TypePriceEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String price;
	private String shuoming;

	public String getPrice() {
		return price;
	}

	public String getShuoming() {
		return shuoming;
	}
}
