/*
 * Parses one page of the nearby-store list through JsonUtils. It exposes the carousel-and-stores
 * payload and the total page count.
 */
package com.dratavex.app.store.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

/**
 * 附近商家列表的返回：data 为轮播图和商家，page_num 为总页数
 */
public class NearStoreListEntity extends MessageResponseEntity {
	private NearStoreListItemEntity data;
	/**
	 * Because this is a primitive, it reads 0 rather than null when not set.
	 */
	private int page_num;

	public static NearStoreListEntity getInstance(String json) {
		return JsonUtils.fromJson(json, NearStoreListEntity.class);
	}

	public NearStoreListItemEntity getData() {
		return data;
	}

	public int getPage_num() {
		return page_num;
	}
}
