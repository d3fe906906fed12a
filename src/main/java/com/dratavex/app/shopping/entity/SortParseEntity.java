/*
 * Wraps the category reply. The big-category list is returned exactly as parsed, with no default
 * when it is absent.
 */
package com.dratavex.app.shopping.entity;

import java.util.List;

/**
 * 商品分类的回复: status, info and the big categories with their children ("data").
 */
public class SortParseEntity extends InfoResponseEntity {
	private List<BigSortEnity> data;

	public List<BigSortEnity> getData() {
		return data;
	}
}
