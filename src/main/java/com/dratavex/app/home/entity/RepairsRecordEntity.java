/*
 * Record of eleven string fields about one repair order. All are read-only except status, which a
 * caller can overwrite in place.
 */
package com.dratavex.app.home.entity;

/**
 * One repair order of the user.
 */
public class RepairsRecordEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String typename;
	private String detail;
	private String otherdetail;
	private String balcony;
	private String price;
	private String status;
	private String stime;
	private String company;
	private String workname;
	private String workphone;

	public String getId() {
		return id;
	}

	public String getTypename() {
		return typename;
	}

	public String getDetail() {
		return detail;
	}

	public String getOtherdetail() {
		return otherdetail;
	}

	public String getBalcony() {
		return balcony;
	}

	public String getPrice() {
		return price;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * This is the only setter: it replaces status on this instance alone, and because the value is
	 * a plain string it is not limited to any set of codes.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public String getStime() {
		return stime;
	}

	public String getCompany() {
		return company;
	}

	public String getWorkname() {
		return workname;
	}

	public String getWorkphone() {
		return workphone;
	}
}
