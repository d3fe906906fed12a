/*
 * Read-only city record with lat and lng as text and an ename string.
 */
package com.dratavex.entity;

public class ChoiceCityEntity {
	private String lat;
	private String lng;
	private String ename;

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public String getEname() {
		return ename;
	}
}
