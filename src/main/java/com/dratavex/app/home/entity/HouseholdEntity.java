/*
 * Read-only pair of strings, an id and a picture address, returned as received.
 */
package com.dratavex.app.home.entity;

/**
 * One household picture.
 */
public class HouseholdEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String picture;

	public String getId() {
		return id;
	}

	public String getPicture() {
		return picture;
	}
}
