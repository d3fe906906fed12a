/*
 * Read-only pair of name and id strings.
 */
package com.dratavex.entity;

public class CitizenHomeListEntity {
	private String name;
	private String id;

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}
}
