/*
 * Holds the fields of a balance payment for a self-get order as plain strings, with no validation
 * or conversion. Each setter stores its argument as given and each getter returns it unchanged, so
 * any parsing, for example of the balance amount, is left to the code that reads the entity.
 */
package com.dratavex.app.selfget.entity;

public class SelfGetOrderPayBalancePayEntity {
	
	private String mid;
	
	private String paytype;
	
	/**
	 * Kept as a String, so a missing or non-numeric balance is only detected by whoever parses it.
	 */
	private String balance;
	
	private String paypwd;
	
	private String pid;
	
	private String shop_id;
	

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	/**
	 * @param mid the mid to set
	 */
	public void setMid(String mid) {
		this.mid = mid;
	}

	/**
	 * @param paytype the paytype to set
	 */
	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	/**
	 * @param balance the balance to set
	 */
	public void setBalance(String balance) {
		this.balance = balance;
	}

	/**
	 * @param paypwd the paypwd to set
	 */
	public void setPaypwd(String paypwd) {
		this.paypwd = paypwd;
	}

	/**
	 * @param pid the pid to set
	 */
	public void setPid(String pid) {
		this.pid = pid;
	}
	
	/**
	 * @return the shop_id
	 */
	public String getShop_id() {
		return shop_id;
	}

	/**
	 * @return the mid
	 */
	public String getMid() {
		return mid;
	}

	/**
	 * @return the paytype
	 */
	public String getPaytype() {
		return paytype;
	}

	/**
	 * @return the balance
	 */
	public String getBalance() {
		return balance;
	}

	/**
	 * @return the paypwd
	 */
	public String getPaypwd() {
		return paypwd;
	}

	/**
	 * @return the pid
	 */
	public String getPid() {
		return pid;
	}
	
	
}
