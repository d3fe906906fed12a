/*
 * Plain holder pairing a deid string with a voucherPay string. Both stay null until their setters
 * run, and neither is checked.
 */
package com.dratavex.entity;

public class VoucherUseEntity {

	private String deid;
	private String voucherPay;
	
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
	
}
