/*
 * Holds a set of String fields, including coordinates, contact details and image paths, that are
 * exposed only through getters.
 */
package com.dratavex.entity;

public class LogEstateEntity {
	private String on_square;
	private String company;
	private String id;
	private String m_comface;
	private String s_comface;
	private String regcode;
	private String tel;
	private String city;
	private String name;
	/**
	 * lng and lat are kept as text, so numeric use needs parsing, and Double.parseDouble throws on
	 * null or malformed values.
	 */
	private String lng;
	private String lat;
	private String is_jzy;
	private String orgID;

	public String getOn_square() {
		return on_square;
	}

	public String getCompany() {
		return company;
	}

	public String getId() {
		return id;
	}

	public String getM_comface() {
		return m_comface;
	}

	public String getS_comface() {
		return s_comface;
	}

	public String getRegcode() {
		return regcode;
	}

	public String getTel() {
		return tel;
	}

	public String getCity() {
		return city;
	}

	public String getName() {
		return name;
	}

	public String getLng() {
		return lng;
	}

	public String getLat() {
		return lat;
	}

	public String getIs_jzy() {
		return is_jzy;
	}

	public String getOrgID() {
		return orgID;
	}
}
