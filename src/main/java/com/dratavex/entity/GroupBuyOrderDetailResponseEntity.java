/*
 * Parses an order detail response from JSON into one shop entry and a coupon list, added on top of
 * whatever MessageResponseEntity supplies. getInstance is the only factory here. Both fields stay
 * null when not filled by parsing, so callers check them before use.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class GroupBuyOrderDetailResponseEntity extends MessageResponseEntity {

	public static GroupBuyOrderDetailResponseEntity getInstance(
			String jsonStr) {
		return JsonUtils.fromJson(jsonStr,
				GroupBuyOrderDetailResponseEntity.class);
	}
	private GroupBuyOrderDetailEntity shop;
	private ArrayList<GroupBuyCoupon> couponlist;
	
	public GroupBuyOrderDetailEntity getShop() {
		return shop;
	}
	public void setShop(GroupBuyOrderDetailEntity shop) {
		this.shop = shop;
	}
	public ArrayList<GroupBuyCoupon> getCouponlist() {
		return couponlist;
	}
	public void setCouponlist(ArrayList<GroupBuyCoupon> couponlist) {
		this.couponlist = couponlist;
	}
	
}
