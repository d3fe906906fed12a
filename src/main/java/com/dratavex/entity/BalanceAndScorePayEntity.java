/*
 * Mutable holder of four strings (deid, scoreSpan, priceCut and balancePay), each with a plain
 * getter and setter and no validation or conversion.
 */
package com.dratavex.entity;

/**
 * 网页端获取支持零币支付和积分支付信息
 * 
 */
public class BalanceAndScorePayEntity {
	
	private String deid;
	
	private String scoreSpan;
	
	private String priceCut;
	
	private String balancePay;

	public String getDeid() {
		return deid;
	}

	public void setDeid(String deid) {
		this.deid = deid;
	}

	public String getScoreSpan() {
		return scoreSpan;
	}

	public void setScoreSpan(String scoreSpan) {
		this.scoreSpan = scoreSpan;
	}

	public String getPriceCut() {
		return priceCut;
	}

	public void setPriceCut(String priceCut) {
		this.priceCut = priceCut;
	}

	public String getBalancePay() {
		return balancePay;
	}

	public void setBalancePay(String balancePay) {
		this.balancePay = balancePay;
	}
	
	
	
	

}
