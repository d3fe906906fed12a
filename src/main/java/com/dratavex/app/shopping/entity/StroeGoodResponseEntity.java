/*
 * Wraps the store-goods reply. The goods list is returned as held, with no empty default.
 */
package com.dratavex.app.shopping.entity;

import java.util.List;

/**
 * 店铺商品列表的回复: status, info and the goods ("list").
 */
public class StroeGoodResponseEntity extends InfoResponseEntity {
	private List<StoreTopicEntity> list;

	public List<StoreTopicEntity> getList() {
		return list;
	}
}
