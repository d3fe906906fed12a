/*
 * All three values are text with getters only, so month and money must be parsed before any
 * arithmetic.
 */
package com.dratavex.app.mycar.entity;

/**
 * One month-card renewal option: its id, the number of months shown and the price.
 */
public class MonthDataEntity {
	private String id;
	private String month;
	private String money;

	public String getId() {
		return id;
	}

	public String getMonth() {
		return month;
	}

	public String getMoney() {
		return money;
	}
}
