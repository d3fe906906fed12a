/*
 * Wraps the goods list data as the data payload of an InfoResponseEntity.
 */
package com.dratavex.app.store.entity;

import com.dratavex.app.shopping.entity.InfoResponseEntity;

public class NearStoreGoodsListParseEnity extends InfoResponseEntity {
	private NearStoreGoodsListDataEntity data;

	public NearStoreGoodsListParseEnity() {
		super();
	}

	/**
	 * Missing data yields a fresh empty instance, so callers can chain getters without a null
	 * check.
	 */
	public NearStoreGoodsListDataEntity getData() {
		return data == null ? new NearStoreGoodsListDataEntity() : data;
	}
}
