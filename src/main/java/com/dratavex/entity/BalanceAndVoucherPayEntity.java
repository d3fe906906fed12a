/*
 * Mutable holder of three strings (deid, voucherPay and balancePay) with plain getters and
 * setters; amounts stay strings and are neither parsed nor checked here.
 */
package com.dratavex.entity;

/**
 * 网页端获取支持零币支付和代金券支付信息
 * 
 */
public class BalanceAndVoucherPayEntity {

	private String deid;

	private String voucherPay;

	private String balancePay;

	public String getDeid() {
		return deid;
	}

	public void setDeid(String deid) {
		this.deid = deid;
	}

	public String getVoucherPay() {
		return voucherPay;
	}

	public void setVoucherPay(String voucherPay) {
		this.voucherPay = voucherPay;
	}

	public String getBalancePay() {
		return balancePay;
	}

	public void setBalancePay(String balancePay) {
		this.balancePay = balancePay;
	}

}
