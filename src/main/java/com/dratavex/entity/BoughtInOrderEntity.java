/*
 * Read-only string record of an item in an order. Only num and deid can be changed through
 * setters.
 */
package com.dratavex.entity;

public class BoughtInOrderEntity {
	private String num;
	private String score;
	private String scoreprice;
	private String buy_score;
	private String sid;
	private String s_price;
	private String deid;
	private String picurl;
	private String name;

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getScore() {
		return score;
	}

	public String getScoreprice() {
		return scoreprice;
	}

	public String getBuy_score() {
		return buy_score;
	}

	public String getSid() {
		return sid;
	}

	public String getS_price() {
		return s_price;
	}

	public String getDeid() {
		return deid;
	}

	/**
	 * deid has a setter, unlike score, scoreprice and the price fields, which stay as first filled
	 * in.
	 */
	public void setDeid(String deid) {
		this.deid = deid;
	}

	public String getPicurl() {
		return picurl;
	}

	public String getName() {
		return name;
	}
}
