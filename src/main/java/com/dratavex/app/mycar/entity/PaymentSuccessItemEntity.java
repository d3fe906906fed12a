/*
 * Holds a paid parking order as text fields with getters only. paytype is a string code, so it is
 * matched against "2", "4", "5" or "6" as text, not as a number.
 */
package com.dratavex.app.mycar.entity;

/**
 * A paid parking order: id, sum paid, pay time and type (2 Alipay, 4 WeChat, 5 UnionPay,
 * 6 balance), the new expiry of a renewed month card (renewaltime) and the seconds left to leave (expir).
 */
public class PaymentSuccessItemEntity {
	private String id;
	private String paymoney;
	private String paytime;
	private String paytype;
	private String renewaltime;
	/**
	 * expir is a number of seconds kept as text; "90" means a minute and a half left.
	 */
	private String expir;

	public String getId() {
		return id;
	}

	public String getPaymoney() {
		return paymoney;
	}

	public String getPaytime() {
		return paytime;
	}

	public String getPaytype() {
		return paytype;
	}

	public String getRenewaltime() {
		return renewaltime;
	}

	public String getExpir() {
		return expir;
	}
}
