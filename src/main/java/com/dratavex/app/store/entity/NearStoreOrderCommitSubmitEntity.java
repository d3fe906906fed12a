/*
 * Bundles an order submission: an id string, per-shop goods entries and an address, all set only
 * through the constructor. It has no getters, so the shown code never reads its fields.
 */
package com.dratavex.app.store.entity;

import java.util.List;

public class NearStoreOrderCommitSubmitEntity {

	private String mid;
	private List<NearStoreOrderCommitSubmitShopInfoEntity> goods_info;
	private NearStoreOrderCommitAddressEntity address_info;

	public NearStoreOrderCommitSubmitEntity(String mid,
			List<NearStoreOrderCommitSubmitShopInfoEntity> goods_info,
			NearStoreOrderCommitAddressEntity address_info) {
		super();
		this.mid = mid;
		this.goods_info = goods_info;
		this.address_info = address_info;
	}

}
