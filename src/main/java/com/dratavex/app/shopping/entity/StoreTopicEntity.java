/*
 * A read-only record of one good shown under a store topic. The image path, price and score are
 * all kept as text.
 */
package com.dratavex.app.shopping.entity;

/**
 * 店铺专题下的一件商品.
 */
public class StoreTopicEntity {
	private String id;
	private String name;
	private String cover_img;
	private String price;
	private String score;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCover_img() {
		return cover_img;
	}

	public String getPrice() {
		return price;
	}

	public String getScore() {
		return score;
	}
}
