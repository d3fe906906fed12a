/*
 * A read-only record of one child category: its id, its display name and its picture path, all as
 * text.
 */
package com.dratavex.app.shopping.entity;

/**
 * 小分类: a child category of a big category (BigSortEnity).
 */
public class SmallSortEntiy {
	private String id;
	private String type_name;
	private String pic_url;

	public String getId() {
		return id;
	}

	public String getType_name() {
		return type_name;
	}

	public String getPic_url() {
		return pic_url;
	}
}
