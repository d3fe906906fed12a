/*
 * Serializable item whose count, totalPrice, totalBuyScore and freight can be changed, while name,
 * price, buyScore, the ids and startPrice stay as received.
 */
package com.dratavex.entity;

import java.io.Serializable;

public class GroupBuyEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * totalPrice and totalBuyScore are separate strings; nothing here recomputes them from price,
	 * buyScore or count, so a caller that changes count must set them too.
	 */
	private String totalPrice;
	private String name;
	/**
	 * count is an int and is 0 when never set or absent from parsed input.
	 */
	private int count;
	private String buyScore;
	private String totalBuyScore;
	private String price;
	private String groupBuyType;
	private String id;
	private String deid;
	private String freight;
	/**
	 * startPrice is read-only and nothing here compares it with totalPrice.
	 */
	private String startPrice;

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getName() {
		return name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getBuyScore() {
		return buyScore;
	}

	public String getTotalBuyScore() {
		return totalBuyScore;
	}

	public void setTotalBuyScore(String totalBuyScore) {
		this.totalBuyScore = totalBuyScore;
	}

	public String getPrice() {
		return price;
	}

	public String getGroupBuyType() {
		return groupBuyType;
	}

	public String getId() {
		return id;
	}

	public String getDeid() {
		return deid;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public String getStartPrice() {
		return startPrice;
	}
}
