/*
 * Read-only record of one business's details: sixteen string fields with getters only, no setters
 * and no logic.
 */
package com.dratavex.entity;

public class BusinessVoEntity {
	private String id;
	private String issend;
	/**
	 * Amounts such as start_price and avg_expense are text; nothing here converts or checks them.
	 */
	private String start_price;
	private String yezhuyouhui;
	private String address;
	private String l_logo;
	private String name;
	private String grade;
	private String avg_expense;
	private String shophours;
	private String introduce;
	/**
	 * lat and lng are kept as text, so any use as coordinates needs parsing and a null check
	 * first.
	 */
	private String lat;
	private String lng;
	/**
	 * ishezuo and issend are flags held as strings, and their values are given no meaning here.
	 */
	private String ishezuo;
	private String mobile;
	private String phone;

	public String getId() {
		return id;
	}

	public String getIssend() {
		return issend;
	}

	public String getStart_price() {
		return start_price;
	}

	public String getYezhuyouhui() {
		return yezhuyouhui;
	}

	public String getAddress() {
		return address;
	}

	public String getL_logo() {
		return l_logo;
	}

	public String getName() {
		return name;
	}

	public String getGrade() {
		return grade;
	}

	public String getAvg_expense() {
		return avg_expense;
	}

	public String getShophours() {
		return shophours;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public String getIshezuo() {
		return ishezuo;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPhone() {
		return phone;
	}
}
