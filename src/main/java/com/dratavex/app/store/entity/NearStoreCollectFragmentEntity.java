/*
 * Parses the favourites-category reply. The static factory turns the JSON text into this type
 * through JsonUtils, and getData returns the category list as parsed.
 */
package com.dratavex.app.store.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

/**
 * 我的收藏分类列表的返回：status 为 "200" 时 data 为各类收藏及其数量
 */
public class NearStoreCollectFragmentEntity extends MessageResponseEntity {
	private ArrayList<NearStoreCollectFragmentItemTokenEntity> data;

	/**
	 * This returns whatever JsonUtils.fromJson gives for the text, with no extra checks.
	 */
	public static NearStoreCollectFragmentEntity getInstance(String json) {
		return JsonUtils.fromJson(json, NearStoreCollectFragmentEntity.class);
	}

	public ArrayList<NearStoreCollectFragmentItemTokenEntity> getData() {
		return data;
	}
}
