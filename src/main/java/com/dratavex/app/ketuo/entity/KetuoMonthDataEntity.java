/*
 * Immutable pair built by the caller: the constructor sets both strings, and no setter changes
 * them later.
 */
package com.dratavex.app.ketuo.entity;

/**
 * One renewal choice: its id (the number of months sent to the server) and the text shown.
 */
public class KetuoMonthDataEntity {
	private String id;
	private String month;

	public KetuoMonthDataEntity(String id, String month) {
		this.id = id;
		this.month = month;
	}

	public String getId() {
		return id;
	}

	public String getMonth() {
		return month;
	}
}
