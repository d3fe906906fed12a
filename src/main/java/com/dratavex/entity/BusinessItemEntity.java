/*
 * Serializable, read-only record of a business entry: sixteen string getters with no setters or
 * logic. Numbers such as distance, price, lat and lng therefore stay as unparsed text.
 */
package com.dratavex.entity;

import java.io.Serializable;

public class BusinessItemEntity implements Serializable {
	/**
	 * Fixed serial version id.
	 */
	private static final long serialVersionUID = 1L;
	private String phone;
	private String distance;
	private String ishezuo;
	private String name;
	private String shophours;
	private String grade;
	private String overall_rating;
	private String id;
	private String uid;
	private String address;
	private String detail_url;
	private String mid;
	private String s_logo;
	private String price;
	/**
	 * Coordinates are strings, so a caller must parse them and handle null or bad text itself.
	 */
	private String lat;
	private String lng;

	public String getPhone() {
		return phone;
	}

	public String getDistance() {
		return distance;
	}

	public String getIshezuo() {
		return ishezuo;
	}

	public String getName() {
		return name;
	}

	public String getShophours() {
		return shophours;
	}

	public String getGrade() {
		return grade;
	}

	public String getOverall_rating() {
		return overall_rating;
	}

	public String getId() {
		return id;
	}

	public String getUid() {
		return uid;
	}

	public String getAddress() {
		return address;
	}

	public String getDetail_url() {
		return detail_url;
	}

	public String getMid() {
		return mid;
	}

	public String getS_logo() {
		return s_logo;
	}

	public String getPrice() {
		return price;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}
}
