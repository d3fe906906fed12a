/*
 * Holder of sid, id and num strings; all three can be set, but only sid has a getter.
 */
package com.dratavex.entity;

public class SubmitOrderBoughtEntity {
	private String sid;
	private String id;
	private String num;

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
