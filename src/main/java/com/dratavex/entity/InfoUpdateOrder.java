/*
 * Write-only record assembled through setters: totals, payment choice, voucher, password, contact
 * and ids as strings plus a list of StoreUpdateOrder entries; lacking getters, it is read only
 * through reflection such as JSON serialization.
 */
package com.dratavex.entity;

import java.util.List;

public class InfoUpdateOrder {
	private String total_score;
	private String is_self;
	private String address;
	private String paytype;
	private String balance;
	/**
	 * score, total_score, balance and voucherprice are all strings; nothing here checks that they
	 * add up, so the caller computing them keeps them consistent.
	 */
	private String score;
	private String voucher;
	private String voucherprice;
	private List<StoreUpdateOrder> list;
	private String paypwd;
	private String phone;
	private String name;
	private String eid;
	private String mid;

	public void setTotal_score(String total_score) {
		this.total_score = total_score;
	}

	public void setIs_self(String is_self) {
		this.is_self = is_self;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setVoucher(String voucher) {
		this.voucher = voucher;
	}

	public void setVoucherprice(String voucherprice) {
		this.voucherprice = voucherprice;
	}

	/**
	 * Keeps the given list itself rather than a copy, so edits to that list after the call still
	 * change this object.
	 */
	public void setList(List<StoreUpdateOrder> list) {
		this.list = list;
	}

	public void setPaypwd(String paypwd) {
		this.paypwd = paypwd;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}
}
