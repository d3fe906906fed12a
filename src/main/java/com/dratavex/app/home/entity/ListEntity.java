/*
 * Read-only record of three strings, id, balcony and address, each returned exactly as received.
 */
package com.dratavex.app.home.entity;

/**
 * One house of the user (balcony and address).
 */
public class ListEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String balcony;
	private String address;

	public String getId() {
		return id;
	}

	public String getBalcony() {
		return balcony;
	}

	public String getAddress() {
		return address;
	}
}
