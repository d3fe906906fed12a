/*
 * Gathers nine Strings through setters only. Its fields match JiaZhengPostEntity's, except that
 * balance, paytype, fuwuhour and fuwutime are absent.
 */
package com.dratavex.entity;

public class ServicePostEntity {
	private String address;
	private String content;
	private String eid;
	private String nceid;
	private String jzid;
	private String mid;
	private String name;
	private String price;
	/**
	 * Each setter stores its value as passed, so null or empty input is kept as is with no check.
	 */
	private String userid;

	public void setAddress(String address) {
		this.address = address;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	public void setNceid(String nceid) {
		this.nceid = nceid;
	}

	public void setJzid(String jzid) {
		this.jzid = jzid;
	}

	public void setMid(String mid) {
		this.mid = mid;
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
}
