/*
 * Groups one mid with a list of goods-id and quantity pairs. The constructor and setter store the
 * given list reference, so later changes to that list show through getGoods_msg.
 */
package com.dratavex.app.store.entity;

import java.util.List;

public class NearStoreShoppingPaySubmitEntity {
	private int mid;
	private List<NearStoreShoppingPayGoodMsgEntity> goods_msg;
	
	public NearStoreShoppingPaySubmitEntity(int mid,
			List<NearStoreShoppingPayGoodMsgEntity> goods_msg) {
		super();
		this.mid = mid;
		this.goods_msg = goods_msg;
	}
	public int getMid() {
		return mid;
	}
	public void setMid(int mid) {
		this.mid = mid;
	}
	public List<NearStoreShoppingPayGoodMsgEntity> getGoods_msg() {
		return goods_msg;
	}
	
	public void setGoods_msg(List<NearStoreShoppingPayGoodMsgEntity> goods_msg) {
		this.goods_msg = goods_msg;
	}

}
