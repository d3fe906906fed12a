/*
 * Write-only parameter set built through setters, mixing int, double and String fields; with no
 * getters, values leave it only through reflection such as JSON serialization.
 */
package com.dratavex.entity;

public class GroupBuyPayParamsEntity {
	/**
	 * Primitive fields never set still hold 0 or 0.0, unlike the string fields that stay null, so
	 * a serializer that drops nulls still writes those primitives as zeros.
	 */
	private int mid;
	private int paytype;
	private int eid;
	private String name;
	private double phone;
	private String address;
	private String mark;
	private int score;
	private double scoreprice;
	/**
	 * buy_score is a string while score is an int, so the two are set by separate calls with no
	 * conversion between them.
	 */
	private String buy_score;
	private double balance;
	private int id;
	private int deid;
	private int num;

	public void setMid(int mid) {
		this.mid = mid;
	}

	public void setPaytype(int paytype) {
		this.paytype = paytype;
	}

	public void setEid(int eid) {
		this.eid = eid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(double phone) {
		this.phone = phone;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setScoreprice(double scoreprice) {
		this.scoreprice = scoreprice;
	}

	public void setBuy_score(String buy_score) {
		this.buy_score = buy_score;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setDeid(int deid) {
		this.deid = deid;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
