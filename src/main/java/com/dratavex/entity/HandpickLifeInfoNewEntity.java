/*
 * Read-only detail of title, id, content, two picture strings and createtime, with review the only
 * field writable after parsing.
 */
package com.dratavex.entity;

public class HandpickLifeInfoNewEntity {
	private String review;
	private String title;
	private String id;
	private String content;
	private String s_picture;
	private String m_picture;
	private String createtime;

	public String getReview() {
		return review;
	}

	/**
	 * Replaces review in place, so every holder of this same object sees the new value without
	 * parsing again.
	 */
	public void setReview(String review) {
		this.review = review;
	}

	public String getTitle() {
		return title;
	}

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getS_picture() {
		return s_picture;
	}

	public String getM_picture() {
		return m_picture;
	}

	public String getCreatetime() {
		return createtime;
	}
}
