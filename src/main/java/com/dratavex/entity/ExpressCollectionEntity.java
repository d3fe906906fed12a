/*
 * Read-only row of createtime, expir, contact, status and id strings; status is text, so callers
 * compare it as a string and get null for a missing key.
 */
package com.dratavex.entity;

public class ExpressCollectionEntity {
	private String createtime;
	private String expir;
	private String contact;
	private String status;
	private String id;

	public String getCreatetime() {
		return createtime;
	}

	public String getExpir() {
		return expir;
	}

	public String getContact() {
		return contact;
	}

	public String getStatus() {
		return status;
	}

	public String getId() {
		return id;
	}
}
