/*
 * Wraps the store-detail reply. It adds to the shared info fields a single store detail object.
 */
package com.dratavex.app.shopping.entity;

/**
 * 店铺详情的回复: status, info and the shop ("shopdetail").
 */
public class StroeDetailResponseEntity extends InfoResponseEntity {
	private StoreDetailEntity shopdetail;

	public StoreDetailEntity getShopdetail() {
		return shopdetail;
	}
}
