/*
 * Read-only record of strings plus a list of DingDanGanXiTypeEntity items; only is_cancel can be
 * changed after parsing.
 */
package com.dratavex.entity;

import java.util.ArrayList;

public class DingDanGanXiEntity {
	private String is_cancel;
	private String pid;
	private String createtime;
	private String catdate;
	private String cattime;
	/**
	 * The list has no initializer, so it stays null when the key is absent and callers must check
	 * before iterating.
	 */
	private ArrayList<DingDanGanXiTypeEntity> type;
	/**
	 * paytype, is_pay, totalprice and balance arrive as strings; nothing here parses them or
	 * checks them as numbers.
	 */
	private String paytype;
	private String is_pay;
	private String totalprice;
	private String balance;
	private String id;

	public String getIs_cancel() {
		return is_cancel;
	}

	/**
	 * Lets a caller update is_cancel in place without rebuilding the object.
	 */
	public void setIs_cancel(String is_cancel) {
		this.is_cancel = is_cancel;
	}

	public String getPid() {
		return pid;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getCatdate() {
		return catdate;
	}

	public String getCattime() {
		return cattime;
	}

	public ArrayList<DingDanGanXiTypeEntity> getType() {
		return type;
	}

	public String getPaytype() {
		return paytype;
	}

	public String getIs_pay() {
		return is_pay;
	}

	public String getTotalprice() {
		return totalprice;
	}

	public String getBalance() {
		return balance;
	}

	public String getId() {
		return id;
	}
}
