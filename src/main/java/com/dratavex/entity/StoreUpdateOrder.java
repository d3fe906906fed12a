/*
 * Holder filled through setters with buy_score, score, scoreprice, voucher, voucherprice,
 * my_voucher, balance, deid and pid, all as strings.
 */
package com.dratavex.entity;

public class StoreUpdateOrder {
	private String buy_score;
	private String score;
	private String scoreprice;
	private String voucher;
	private String voucherprice;
	private String my_voucher;
	private String balance;
	private String deid;
	private String pid;

	public void setBuy_score(String buy_score) {
		this.buy_score = buy_score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setScoreprice(String scoreprice) {
		this.scoreprice = scoreprice;
	}

	public void setVoucher(String voucher) {
		this.voucher = voucher;
	}

	public void setVoucherprice(String voucherprice) {
		this.voucherprice = voucherprice;
	}

	public void setMy_voucher(String my_voucher) {
		this.my_voucher = my_voucher;
	}

	/**
	 * balance is the only field with a getter, so it is the one value callers can read back after
	 * setting it.
	 */
	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setDeid(String deid) {
		this.deid = deid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}
}
