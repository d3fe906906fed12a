/*
 * Collects the values of one posted request into thirteen String fields. Every field has a public
 * setter and no getter in this class, so the object is only written through its methods, and any
 * field not set stays null.
 */
package com.dratavex.entity;

public class JiaZhengPostEntity {
	private String address;
	private String balance;
	private String paytype;
	private String content;
	private String fuwuhour;
	private String fuwutime;
	private String jzid;
	private String name;
	private String price;
	private String userid;
	private String eid;
	private String nceid;
	/**
	 * mid, like eid and nceid, is stored exactly as passed, with no check for null or empty text.
	 */
	private String mid;

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFuwuhour(String fuwuhour) {
		this.fuwuhour = fuwuhour;
	}

	public void setFuwutime(String fuwutime) {
		this.fuwutime = fuwutime;
	}

	public void setJzid(String jzid) {
		this.jzid = jzid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	public void setNceid(String nceid) {
		this.nceid = nceid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}
}
