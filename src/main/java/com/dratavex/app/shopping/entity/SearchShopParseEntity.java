/*
 * Shop search reply. Parse it as this class to keep "data" beside status and info.
 */
package com.dratavex.app.shopping.entity;

import java.util.List;

/**
 * 店铺搜索的回复: status, info and the shops found ("data").
 */
public class SearchShopParseEntity extends InfoResponseEntity {
	private List<SearchShopEntity> data;

	public List<SearchShopEntity> getData() {
		return data;
	}
}
