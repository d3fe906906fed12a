/*
 * Carries three payment strings: trade number, total fee and subject. The fee is kept as text, not
 * as a number.
 */
package com.dratavex.entity;

/**
 * Function: 支付封装
 */
public class PayEntity {

	private String WIDout_trade_no;
	private String WIDtotal_fee;
	private String WIDsubject;
	
	/**
	 * Leaves all three fields null until the setters run.
	 */
	public PayEntity() {
	}
	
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
	public String getWIDsubject() {
		return WIDsubject;
	}
	public void setWIDsubject(String wIDsubject) {
		WIDsubject = wIDsubject;
	}

}
