/*
 * Mutable holder of two strings, WIDout_trade_no and WIDtotal_fee, with plain getters and setters
 * and no parsing or checks.
 */
package com.dratavex.entity;

/**
 * 获取物业账单信息（生成物业账单订单）
 * 
 */
public class BillOrderEntity {

	private String WIDout_trade_no;

	private String WIDtotal_fee;

	public String getWIDout_trade_no() {
		return WIDout_trade_no;
	}

	public void setWIDout_trade_no(String wIDout_trade_no) {
		WIDout_trade_no = wIDout_trade_no;
	}

	public String getWIDtotal_fee() {
		return WIDtotal_fee;
	}

	public void setWIDtotal_fee(String wIDtotal_fee) {
		WIDtotal_fee = wIDtotal_fee;
	}

}
