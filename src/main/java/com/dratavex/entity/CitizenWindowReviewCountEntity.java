/*
 * Adds read-only count and is_reply strings to the MessageResponseEntity fields.
 */
package com.dratavex.entity;

public class CitizenWindowReviewCountEntity extends MessageResponseEntity {
	private String count;
	private String is_reply;

	public String getCount() {
		return count;
	}

	public String getIs_reply() {
		return is_reply;
	}
}
