/*
 * A read-only record of one good in a small category. Every value, including price and score, is
 * held as text and is only exposed through getters.
 */
package com.dratavex.app.shopping.entity;

/**
 * 小分类下的商品: one good of a small category.
 */
public class SmallEntity {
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
