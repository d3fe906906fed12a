/*
 * Describes one store voucher, with its amount and threshold held as text.
 */
package com.dratavex.app.shopping.entity;

/**
 * 店铺的代金券: is_get 0 not yet claimed, 1 claimed.
 */
public class StoreVoucherEntity {
	private String id;
	private String price;
	private String start_price;
	private int is_get;

	public String getId() {
		return id;
	}

	public String getPrice() {
		return price;
	}

	public String getStart_price() {
		return start_price;
	}

	public int getIs_get() {
		return is_get;
	}

	/**
	 * This is the only setter, so is_get is the one field that can change after the object is
	 * built.
	 */
	public void setIs_get(int is_get) {
		this.is_get = is_get;
	}
}
