/*
 * Write-only record filled through setters with address, date, time, payment and id strings plus a
 * list of GanXiJsonEntity items; lacking getters, it is read only through reflection such as JSON
 * serialization.
 */
package com.dratavex.entity;

import java.util.ArrayList;

public class GanXiPostEntity {
	private String address;
	private String catdate;
	private String cattime;
	private String mark;
	private String balance;
	private String paytype;
	private String tel;
	/**
	 * totalprice is set apart from the items in type; nothing here sums item prices, so the caller
	 * must keep the two consistent.
	 */
	private String totalprice;
	private ArrayList<GanXiJsonEntity> type;
	private String username;
	private String eid;
	private String mid;

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCatdate(String catdate) {
		this.catdate = catdate;
	}

	public void setCattime(String cattime) {
		this.cattime = cattime;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show up here.
	 */
	public void setType(ArrayList<GanXiJsonEntity> type) {
		this.type = type;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}
}
