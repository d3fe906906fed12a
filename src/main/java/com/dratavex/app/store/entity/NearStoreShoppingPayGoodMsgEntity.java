/*
 * Mutable pair of a goods id and a quantity; NearStoreShoppingPaySubmitEntity holds a list of
 * these under one mid.
 */
package com.dratavex.app.store.entity;

public class NearStoreShoppingPayGoodMsgEntity {
	private int goods_id;
	private int nums;
	
	public NearStoreShoppingPayGoodMsgEntity(int goods_id, int nums) {
		super();
		this.goods_id = goods_id;
		this.nums = nums;
	}

	public int getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(int goods_id) {
		this.goods_id = goods_id;
	}

	public int getNums() {
		return nums;
	}

	public void setNums(int nums) {
		this.nums = nums;
	}

	
}
