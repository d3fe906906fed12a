/*
 * Pairs a name with a picurl, both read-only Strings.
 */
package com.dratavex.entity;

public class ServiceMainItemEntity {
	private String name;
	private String picurl;

	public String getName() {
		return name;
	}

	public String getPicurl() {
		return picurl;
	}
}
