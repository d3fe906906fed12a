/*
 * Holds one total amount string, TotalRev, with a plain getter and setter.
 */
package com.dratavex.app.home.entity;

public class TotalEntity {

	/**
	 * TotalRev : 返回的总金额
	 */
	private String TotalRev;

	public String getTotalRev() {
		return TotalRev;
	}

	public void setTotalRev(String TotalRev) {
		this.TotalRev = TotalRev;
	}
}
