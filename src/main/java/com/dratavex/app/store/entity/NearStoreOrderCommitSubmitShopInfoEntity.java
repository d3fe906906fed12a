/*
 * Holds one shop's part of an order submission: merchant id, note, pickup flag and cart entries.
 */
package com.dratavex.app.store.entity;

import java.util.ArrayList;
import java.util.List;

public class NearStoreOrderCommitSubmitShopInfoEntity {
	private int merchant_id;
	private String is_ziti;
	private String mark;
	private List<NearStoreShoppingSubmitGoodsInfoEntity> cart_ids;

	public NearStoreOrderCommitSubmitShopInfoEntity(int merchant_id, String mark, boolean is_ziti, List<NearStoreShoppingSubmitGoodsInfoEntity> cart_ids) {
		super();
		this.merchant_id = merchant_id;
		this.mark = mark;
		// Copies the given list, so later changes to the caller's list do not reach this object;
		// cart_ids must not be null.
		this.cart_ids = new ArrayList<NearStoreShoppingSubmitGoodsInfoEntity>();
		this.cart_ids.addAll(cart_ids);
		// The boolean becomes a string here: true gives "1" and false gives "0".
		this.is_ziti = is_ziti ? "1" : "0";  //0->配送  1->自提
	}

}
