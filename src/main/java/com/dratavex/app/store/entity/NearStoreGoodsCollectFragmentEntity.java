/*
 * Parses one page of favourite goods from JSON through JsonUtils. It exposes the page's items with
 * an empty-list default.
 */
package com.dratavex.app.store.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

/**
 * 收藏商品列表一页的返回
 */
public class NearStoreGoodsCollectFragmentEntity extends MessageResponseEntity {
	private ArrayList<NearStoreGoodsCollectFragmentItemEntity> data;

	/**
	 * This delegates fully to JsonUtils.fromJson on the given text.
	 */
	public static NearStoreGoodsCollectFragmentEntity getInstance(String json) {
		return JsonUtils.fromJson(json, NearStoreGoodsCollectFragmentEntity.class);
	}

	/**
	 * Never null: a missing list gives an empty one.
	 */
	public ArrayList<NearStoreGoodsCollectFragmentItemEntity> getData() {
		// When data is missing, each call returns a fresh list, so items added to that list are
		// not kept.
		return data == null ? new ArrayList<NearStoreGoodsCollectFragmentItemEntity>() : data;
	}
}
