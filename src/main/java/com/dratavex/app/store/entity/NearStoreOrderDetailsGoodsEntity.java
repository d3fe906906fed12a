/*
 * Describes one goods line in order details; price and num are strings, so arithmetic needs
 * parsing first.
 */
package com.dratavex.app.store.entity;

public class NearStoreOrderDetailsGoodsEntity {
	private String goods_id;
	private String thumbnail_url;
	private String goods_name;
	private String price;
	private String num;
	private String sku;

	public String getGoods_id() {
		return goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getPrice() {
		return price;
	}

	/**
	 * The quantity as a string, possibly null.
	 */
	public String getNum() {
		return num;
	}

	public String getThumbnail_url() {
		return thumbnail_url;
	}

	public String getSku() {
		return sku;
	}

}
