/*
 * Read-only voucher record of eight string fields, including the money amount and the expiry time,
 * plus canuse as an int.
 */
package com.dratavex.app.home.entity;

/**
 * One voucher (代金劵).
 */
public class KimsSecuritiesEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String chitname;
	private String chitnumber;
	private String chitmoney;
	private String detail;
	private String fanwei;
	private String etime;
	private String status;
	/**
	 * This is the only primitive field: it can never be null and reads 0 whenever it is not
	 * filled, while the status beside it is a string that may be null.
	 */
	private int canuse;

	public String getId() {
		return id;
	}

	public String getChitname() {
		return chitname;
	}

	public String getChitnumber() {
		return chitnumber;
	}

	public String getChitmoney() {
		return chitmoney;
	}

	public String getDetail() {
		return detail;
	}

	public String getFanwei() {
		return fanwei;
	}

	public String getEtime() {
		return etime;
	}

	public String getStatus() {
		return status;
	}

	public int getCanuse() {
		return canuse;
	}
}
