/*
 * Serializable holder for one account record whose text and money amounts are all kept as strings
 * and read or set through plain accessors with no parsing or defaults, so an absent value stays
 * null.
 */
package com.dratavex.app.home.entity;

import java.io.Serializable;

public class AccoutListEntity implements Serializable {
	/**
	 * A fixed serial version keeps serialized instances readable as long as the field set is
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String Info;
	private String State;
	private String Detail;
	private String RevMoney;
	private String LeftMoney;

	public String getDetail() {
		return Detail;
	}

	public void setDetail(String detail) {
		Detail = detail;
	}

	public String getRevMoney() {
		return RevMoney;
	}

	public void setRevMoney(String revMoney) {
		RevMoney = revMoney;
	}

	public String getLeftMoney() {
		return LeftMoney;
	}

	public void setLeftMoney(String leftMoney) {
		LeftMoney = leftMoney;
	}

	public String getInfo() {
		return Info;
	}

	public void setInfo(String info) {
		Info = info;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}
}
