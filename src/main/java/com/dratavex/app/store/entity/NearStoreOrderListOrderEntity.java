/*
 * Describes one order in a list, with two derived reads. getOrder_status rewrites a "0" status to
 * "4" once countdown is 0, and getCountdown multiplies the stored value by 1000 on its first call.
 * Both change the stored fields, so the order of calls matters: a value set by setCountdown after
 * the first getCountdown is returned as given.
 */
package com.dratavex.app.store.entity;

import java.util.List;

public class NearStoreOrderListOrderEntity {
	private String cid;
	private String id;// 订单id
	private String merchant_name;// 商户姓名
	private String logo;
	private String order_status;// 订单状态
	private String order_status_name;
	private String freight;
	private String goods_count;
	private String subtotal;
	private double payprice;
	private long countdown;
	private List<NearStoreOrderListGoodsEntity> goods_list;
	private String buytype;
	private String merchant_id;
	/**
	 * False until getCountdown has scaled countdown; nothing resets it.
	 */
	private boolean isMillisecond;

	public boolean isTakeTheir() {
		return buytype == null ? false : buytype.equals("1");
	}

	public String getMerchant_id() {
		return merchant_id;
	}

	public List<NearStoreOrderListGoodsEntity> getGoods_list() {
		return goods_list;
	}

	public String getCid() {
		return cid;
	}

	public String getMerchant_name() {
		return merchant_name;
	}

	public String getGoods_count() {
		return goods_count;
	}

	public double getPayprice() {
		return payprice;
	}

	public String getOrder_status() {
		// Reads the raw field. Since 0 times 1000 is still 0, the result is the same before or
		// after getCountdown. The rewrite to "4" is stored, so later calls keep it.
		if (order_status.equals("0") && countdown == 0) {
			order_status = "4";
		}
		return order_status;
	}

	public String getFreight() {
		// A null freight reads as "0.00".
		return freight == null ? "0.00" : freight;
	}

	// converts the server value to milliseconds on first access
	public long getCountdown() {
		// For example, 90 becomes 90000 on the first call, and later calls return 90000.
		if (isMillisecond == false) {
			countdown = countdown * 1000;
			isMillisecond = true;
		}
		return countdown;
	}

	public String getOrder_status_name() {
		return order_status_name;
	}

	public String getLogo() {
		return logo;
	}

	public String getId() {
		return id;
	}

	/**
	 * Does not reset isMillisecond. A value set before the first getCountdown is still multiplied
	 * by 1000; a value set after it is returned unchanged.
	 */
	public void setCountdown(long countdown) {
		this.countdown = countdown;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public void setOrder_status_name(String order_status_name) {
		this.order_status_name = order_status_name;
	}

}
