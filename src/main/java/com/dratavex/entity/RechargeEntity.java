/*
 * Gathers paytype, price, type and mid through setters only; price is text, so no numeric check
 * happens here.
 */
package com.dratavex.entity;

public class RechargeEntity {
	private String paytype;
	private String price;
	private String type;
	private String mid;

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}
}
