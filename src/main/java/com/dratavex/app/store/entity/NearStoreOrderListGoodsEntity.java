/*
 * Describes one goods line in an order list.
 */
package com.dratavex.app.store.entity;

public class NearStoreOrderListGoodsEntity {
	private String order_id;
	private String goods_id;
	private String goods_name;
	private String price;
	private String sku;
	private String thumbnail_url;
	private String num;
	private String subtotal;

	/**
	 * Named getCid, but returns order_id. goods_id and subtotal have no getters.
	 */
	public String getCid() {
		return order_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getSku() {
		return sku;
	}

	public String getThumbnail_url() {
		return thumbnail_url;
	}

	public String getNum() {
		return num;
	}

	public String getPrice() {
		return price;
	}

}
