/*
 * Describes one order's details: status, buy type, money amounts as strings, parties, times,
 * address, goods and a countdown. getStatus derives the status: an order still at "0" whose
 * countdown is 0 is reported as "4", and the stored field is left unchanged. isTakeTheir maps
 * buytype "1" to true.
 */
package com.dratavex.app.store.entity;

import java.util.List;

public class NearStoreOrderDetailsEntity {
	private String status;
	private String buytype;
	private String freight;
	private String full_prefer;// 满减
	private String frist_prefer;// 首单优惠
	private String present_prefer;// 赠送
	private String mark;// 备注
	private String subtotal;
	private String payprice;
	private String merchant_id;
	private String create_time;
	private String merchant_name;
	private String user_name;
	private String phone;
	private String delivery_time;
	private String paytime;
	private String address;
	private String receive_time;
	private List<NearStoreOrderDetailsGoodsEntity> goods;
	/**
	 * Returned as read, with no unit conversion, unlike countdown in the order list entity.
	 */
	private long countdown;
	private String deliver;
	private int goods_count;

	public boolean isTakeTheir() {
		// buytype must be non-null; any value but "1" gives false.
		return buytype.equals("1");
	}

	public int getGoods_count() {
		return goods_count;
	}

	public String getFreight() {
		return freight;
	}

	public String getFull_prefer() {
		return full_prefer;
	}

	public String getFrist_prefer() {
		return frist_prefer;
	}

	public String getPresent_prefer() {
		return present_prefer;
	}

	public String getMark() {
		return mark;
	}

	public String getSubtotal() {
		return subtotal;
	}

	public String getPayprice() {
		return payprice;
	}

	public String getMerchant_id() {
		return merchant_id;
	}

	public String getMerchant_name() {
		return merchant_name;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getPhone() {
		return phone;
	}

	public String getDelivery_time() {
		return delivery_time;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getPaytime() {
		return paytime;
	}

	public String getAddress() {
		return address;
	}

	public String getReceive_time() {
		return receive_time;
	}

	public List<NearStoreOrderDetailsGoodsEntity> getGoods() {
		return goods;
	}

	public long getCountdown() {
		return countdown;
	}

	public String getStatus() {
		// For example, status "0" with countdown 0 returns "4", and status "0" with countdown 30
		// returns "0". Status "2" is returned unchanged whatever the countdown.
		if (countdown == 0 && status.equals("0")) {
			return "4";
		}
		return status;
	}

}
