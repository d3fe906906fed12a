/*
 * One category of a store's goods. All getters substitute a value for null: an empty string for id
 * and type, and an empty list for goods.
 */
package com.dratavex.app.store.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家全部商品中的一个分类：分类 id、分类名 type，以及该分类下的商品 list
 */
public class NearStoreShopsAllGoodEntity {
	private String id;
	private String type;
	private List<NearStoreGoodsListGoodsEntity> list;

	public String getId() {
		// Null becomes "", so callers can compare the value without a null check.
		return id == null ? "" : id;
	}

	public String getType() {
		return type == null ? "" : type;
	}

	/**
	 * Never null: a category without goods gives an empty list.
	 */
	public List<NearStoreGoodsListGoodsEntity> getList() {
		return list == null ? new ArrayList<NearStoreGoodsListGoodsEntity>() : list;
	}
}
