/*
 * Holds recharge_type, price and successdate as read-only Strings for one record.
 */
package com.dratavex.entity;

public class RechargeRecordEntity {
	private String recharge_type;
	private String price;
	private String successdate;

	public String getRecharge_type() {
		return recharge_type;
	}

	public String getPrice() {
		return price;
	}

	public String getSuccessdate() {
		return successdate;
	}
}
