/*
 * Read-only detail record of four strings: a title, a picture address, content text and a phone
 * number. Unlike the list entry DecoratePlanEntity, it has no id.
 */
package com.dratavex.app.home.entity;

/**
 * The detail of one decoration plan.
 */
public class DecoratePlanDetailEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private String picture;
	private String content;
	private String phone;

	public String getTitle() {
		return title;
	}

	public String getPicture() {
		return picture;
	}

	public String getContent() {
		return content;
	}

	public String getPhone() {
		return phone;
	}
}
