/*
 * Record of a bought item with eleven string fields. All are read-only except num, the one field
 * with a setter.
 */
package com.dratavex.entity;

public class BoughtEntity {
	private String picurl;
	private String name;
	private String num;
	private String buy_score;
	private String price;
	/**
	 * isQianggou and buyEndTime are plain strings; no parsing or check happens here.
	 */
	private String isQianggou;
	private String buyEndTime;
	private String s_buy_score;
	private String sid;
	private String s_price;
	private String id;

	public String getPicurl() {
		return picurl;
	}

	public String getName() {
		return name;
	}

	public String getNum() {
		return num;
	}

	/**
	 * The only mutator. The other values stay as first filled in.
	 */
	public void setNum(String num) {
		this.num = num;
	}

	public String getBuy_score() {
		return buy_score;
	}

	public String getPrice() {
		return price;
	}

	public String getIsQianggou() {
		return isQianggou;
	}

	public String getBuyEndTime() {
		return buyEndTime;
	}

	public String getS_buy_score() {
		return s_buy_score;
	}

	public String getSid() {
		return sid;
	}

	public String getS_price() {
		return s_price;
	}

	public String getId() {
		return id;
	}
}
