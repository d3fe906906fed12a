/*
 * One shop in a search result. goods_cnt is a String count, and cover_pic is used as the server
 * sends it.
 */
package com.dratavex.app.shopping.entity;

/**
 * 搜索到的店铺: one shop of the shop search result.
 */
public class SearchShopEntity {
	private String id;
	private String name;
	private String cover_pic;
	private String goods_cnt;
	private String notice_info;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCover_pic() {
		return cover_pic;
	}

	public String getGoods_cnt() {
		return goods_cnt;
	}

	public String getNotice_info() {
		return notice_info;
	}
}
