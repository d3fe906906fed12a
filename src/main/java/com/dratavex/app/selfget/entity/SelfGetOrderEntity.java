/*
 * Pending self-pickup order handed over by the web page; all three values, the price included, are
 * Strings.
 */
package com.dratavex.app.selfget.entity;

/**
 * 乐购自提的待付订单, as the web page hands it over ("content"): order number, shop id and the price to pay.
 */
public class SelfGetOrderEntity {
	private String pid;
	private String sid;
	private String payprice;

	public String getPid() {
		return pid;
	}

	public String getSid() {
		return sid;
	}

	public String getPayprice() {
		return payprice;
	}
}
