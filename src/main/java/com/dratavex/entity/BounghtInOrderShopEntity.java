/*
 * Wraps one list of BoughtInOrderEntity items behind a getter and a setter.
 */
package com.dratavex.entity;

import java.util.ArrayList;

public class BounghtInOrderShopEntity {
	ArrayList<BoughtInOrderEntity> isCanUserVoucherShops;

	public ArrayList<BoughtInOrderEntity> getIsCanUserVoucherShops() {
		return isCanUserVoucherShops;
	}

	/**
	 * Stores the given reference as is; null is accepted.
	 */
	public void setIsCanUserVoucherShops(ArrayList<BoughtInOrderEntity> isCanUserVoucherShops) {
		this.isCanUserVoucherShops = isCanUserVoucherShops;
	}

}
