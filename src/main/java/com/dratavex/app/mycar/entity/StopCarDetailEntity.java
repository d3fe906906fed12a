/*
 * Holds one parking order with every field as text, money and status included, so a status check
 * compares strings such as "1".
 */
package com.dratavex.app.mycar.entity;

/**
 * One parking order: number, car, entry and pay times, sums, pay type and status
 * ("0" unpaid, "1" paid, "2" cancelled, "3" other).
 */
public class StopCarDetailEntity {
	private String number;
	private String card;
	private String stime;
	private String paytime;
	/**
	 * money and paymoney are separate fields, and the class does not relate one to the other.
	 */
	private String money;
	private String paymoney;
	private String paytype;
	private String status;

	public String getNumber() {
		return number;
	}

	public String getCard() {
		return card;
	}

	public String getStime() {
		return stime;
	}

	public String getPaytime() {
		return paytime;
	}

	public String getMoney() {
		return money;
	}

	public String getPaymoney() {
		return paymoney;
	}

	public String getPaytype() {
		return paytype;
	}

	public String getStatus() {
		return status;
	}
}
