/*
 * Carries the figures of a confirmed order: price and scoreprice as doubles, score values as ints,
 * and balance, totalBuyScore and is_cod as strings. The int and double fields read 0 until they
 * are set.
 */
package com.dratavex.entity;

import java.io.Serializable;

/**
 * Function: 物业缴费确认订单返回封装类
 */
public class OrderHandInEntity implements Serializable {

	private String totalBuyScore;
	/**
	 * An int flag, unlike is_cod, which is kept as a String, so each must be tested with its own
	 * type.
	 */
	private int is_score;
	private int score;
	private int shop_score;
	private String balance;
	/**
	 * Stored as a double, so sums of amounts can carry binary rounding error.
	 */
	private double price;
	private String is_cod;
	private double scoreprice;
	
	public String getTotalBuyScore() {
		return totalBuyScore;
	}

	public void setTotalBuyScore(String totalBuyScore) {
		this.totalBuyScore = totalBuyScore;
	}

	public int getIs_score() {
		return is_score;
	}

	public void setIs_score(int is_score) {
		this.is_score = is_score;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getShop_score() {
		return shop_score;
	}

	public void setShop_score(int shop_score) {
		this.shop_score = shop_score;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}
	
	public String getIs_cod() {
		return is_cod;
	}
	public void setIs_cod(String is_cod) {
		this.is_cod = is_cod;
	}
	public double getScoreprice() {
		return scoreprice;
	}

	public void setScoreprice(double scoreprice) {
		this.scoreprice = scoreprice;
	}
}
