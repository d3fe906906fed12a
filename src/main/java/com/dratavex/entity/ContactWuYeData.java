/*
 * Serializable record of strings plus one int, read-only once filled, so it can be passed whole
 * through Java serialization.
 */
package com.dratavex.entity;

import java.io.Serializable;

public class ContactWuYeData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String picurl;
	private String name;
	private String detail;
	private String stime;
	private String endtime;
	private String pingfen;
	/**
	 * As an int, types becomes 0 when its key is absent, while the string fields become null
	 * instead.
	 */
	private int types;
	private String id;
	private String phone;
	private String f_id;
	/**
	 * unread is text, so any count shown from it must be parsed by the caller.
	 */
	private String unread;

	public String getPicurl() {
		return picurl;
	}

	public String getName() {
		return name;
	}

	public String getDetail() {
		return detail;
	}

	public String getStime() {
		return stime;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getPingfen() {
		return pingfen;
	}

	public int getTypes() {
		return types;
	}

	public String getId() {
		return id;
	}

	public String getPhone() {
		return phone;
	}

	public String getF_id() {
		return f_id;
	}

	public String getUnread() {
		return unread;
	}
}
