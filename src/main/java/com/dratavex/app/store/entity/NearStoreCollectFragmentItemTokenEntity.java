/*
 * A single favourites category, read-only. Its count defaults to "0" when absent, while the name
 * may be null.
 */
package com.dratavex.app.store.entity;

/**
 * 我的收藏中的一类收藏：名称 name 和收藏数量 num
 */
public class NearStoreCollectFragmentItemTokenEntity {
	private String name;
	private String num;

	public String getName() {
		return name;
	}

	public String getNum() {
		return num == null ? "0" : num;
	}
}
