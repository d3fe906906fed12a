/*
 * Goods search reply. It must be parsed as this class to get "data", since
 * InfoResponseEntity.getInstance drops it.
 */
package com.dratavex.app.shopping.entity;

import java.util.List;

/**
 * 商品搜索的回复: status, info and the goods found ("data").
 */
public class SearchGoodsParseEntity extends InfoResponseEntity {
	private List<SearchGoodsEntity> data;

	public List<SearchGoodsEntity> getData() {
		return data;
	}
}
