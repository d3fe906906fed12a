/*
 * Bundles a goods list and a mid value; with no getters or setters, the constructor is the only
 * way the shown code sets its fields.
 */
package com.dratavex.app.store.entity;

import java.util.ArrayList;

public class NearStoreGoodsSubmitEntity {
	private ArrayList<NearStoreShopsSubmitGoodsEntity> goods_msg;
	private int mid;
	
	public NearStoreGoodsSubmitEntity(
			ArrayList<NearStoreShopsSubmitGoodsEntity> goods_msg, int mid) {
		super();
		this.goods_msg = goods_msg;
		this.mid = mid;
	}

}
