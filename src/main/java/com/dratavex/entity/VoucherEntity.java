/*
 * Serializable read-only record with status and msg, price and start_price as strings, name, vid,
 * edate, type, text, my_voucher and a list of strings.
 */
package com.dratavex.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class VoucherEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String status;
	private String price;
	private String name;
	private String vid;
	private String edate;
	private String start_price;
	private String type;
	private String text;
	private String my_voucher;
	/**
	 * ArrayList is Serializable, so the object still serializes when list is set; getList returns
	 * this same list rather than a copy.
	 */
	private ArrayList<String> list;
	private String msg;

	public String getStatus() {
		return status;
	}

	public String getPrice() {
		return price;
	}

	public String getName() {
		return name;
	}

	public String getVid() {
		return vid;
	}

	public String getEdate() {
		return edate;
	}

	public String getStart_price() {
		return start_price;
	}

	public String getType() {
		return type;
	}

	public String getText() {
		return text;
	}

	public String getMy_voucher() {
		return my_voucher;
	}

	public ArrayList<String> getList() {
		return list;
	}

	public String getMsg() {
		return msg;
	}
}
