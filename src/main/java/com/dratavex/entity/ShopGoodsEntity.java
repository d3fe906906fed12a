/*
 * Read-only product record holding picurl, title, price and id as strings; price stays text and
 * must be parsed before any math.
 */
package com.dratavex.entity;

public class ShopGoodsEntity {
	private String picurl;
	private String title;
	private String price;
	private String id;

	public String getPicurl() {
		return picurl;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getId() {
		return id;
	}
}
