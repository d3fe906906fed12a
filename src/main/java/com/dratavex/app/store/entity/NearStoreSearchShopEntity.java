/*
 * Describes one shop search result whose getters default null fields: strings become an empty
 * string, goods_count becomes "0", and is_collect becomes a boolean that is true only for "1".
 * merchant_id is returned as stored.
 */
package com.dratavex.app.store.entity;

public class NearStoreSearchShopEntity {
	private String merchant_id;
	private String logo_s;
	private String id;
	private String name;
	private String is_collect;//是否收藏 1，收藏  0，未收藏
	private String goods_count;
	private String full_prefer;

	public String getMerchant_id() {
		return merchant_id;
	}

	public boolean getIs_collect() {
		return is_collect == null ? false : is_collect.equals("1");
	}

	public String getId() {
		return id == null ? "" : id;
	}

	public String getName() {
		return name == null ? "" : name;
	}

	public String getFullPrefer() {
		return full_prefer == null ? "" : full_prefer;
	}

	/**
	 * Returns logo_s, despite the method name getLogos.
	 */
	public String getLogos() {
		return logo_s == null ? "" : logo_s;
	}
	
	public String getGoods_cnt() {
		return goods_count == null ? "0" : goods_count;
	}

}
