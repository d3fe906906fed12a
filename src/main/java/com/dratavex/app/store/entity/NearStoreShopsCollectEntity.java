/*
 * Parses one page of favourite stores from JSON through JsonUtils. It exposes the items with an
 * empty-list default.
 */
package com.dratavex.app.store.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

/**
 * 收藏商家（商店）列表一页的返回
 */
public class NearStoreShopsCollectEntity extends MessageResponseEntity {
	private ArrayList<NearStoreShopsCollectItemEntity> data;

	public static NearStoreShopsCollectEntity getInstance(String json) {
		return JsonUtils.fromJson(json, NearStoreShopsCollectEntity.class);
	}

	/**
	 * Never null: a missing list gives an empty one.
	 */
	public ArrayList<NearStoreShopsCollectItemEntity> getData() {
		// Each call with missing data builds a new empty list, so additions to that list are
		// discarded.
		return data == null ? new ArrayList<NearStoreShopsCollectItemEntity>() : data;
	}
}
