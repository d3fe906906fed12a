/*
 * One good in a search result. The price and the score arrive as Strings, so callers convert them
 * before comparing or adding them.
 */
package com.dratavex.app.shopping.entity;

/**
 * 搜索到的商品: one good of the goods search result.
 */
public class SearchGoodsEntity {
	private String id;
	private String name;
	private String price;
	private String score;
	private String thumbnail_url;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getScore() {
		return score;
	}

	public String getThumbnail_url() {
		return thumbnail_url;
	}
}
