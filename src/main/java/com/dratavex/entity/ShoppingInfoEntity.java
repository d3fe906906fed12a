/*
 * Serializable read-only line record with pid, sid, picurl, s_price, num, name, price and is_cmt,
 * all strings with getters only.
 */
package com.dratavex.entity;

import java.io.Serializable;

public class ShoppingInfoEntity implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized copies readable as long as the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String pid;
	private String sid;
	private String picurl;
	private String s_price;
	private String num;
	private String name;
	private String price;
	private String is_cmt;

	public String getPid() {
		return pid;
	}

	public String getSid() {
		return sid;
	}

	public String getPicurl() {
		return picurl;
	}

	public String getS_price() {
		return s_price;
	}

	public String getNum() {
		return num;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getIs_cmt() {
		return is_cmt;
	}
}
