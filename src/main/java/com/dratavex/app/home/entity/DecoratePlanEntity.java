/*
 * Read-only list entry holding an id, a title, a picture address and content as strings. Compared
 * with DecoratePlanDetailEntity, it adds the id and lacks the phone.
 */
package com.dratavex.app.home.entity;

/**
 * One decoration plan in the plan list.
 */
public class DecoratePlanEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String picture;
	private String content;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPicture() {
		return picture;
	}

	public String getContent() {
		return content;
	}
}
