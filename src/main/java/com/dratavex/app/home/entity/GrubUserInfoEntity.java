/*
 * Read-only record of five strings about one person: name, card, phone, picture address and stime.
 * Each is returned as received, with no parsing or checks.
 */
package com.dratavex.app.home.entity;

/**
 * The worker who took an hourly-service order.
 */
public class GrubUserInfoEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String card;
	private String phone;
	private String picurl;
	private String stime;

	public String getName() {
		return name;
	}

	public String getCard() {
		return card;
	}

	public String getPhone() {
		return phone;
	}

	public String getPicurl() {
		return picurl;
	}

	public String getStime() {
		return stime;
	}
}
