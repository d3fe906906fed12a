/*
 * Holds one read-only detail of id, title, two picture urls, update time and content, all strings.
 */
package com.dratavex.entity;

public class CommunityNewsDetailEntity {
	private String id;
	private String title;
	private String s_picurl;
	private String updatetime;
	private String m_picurl;
	private String content;
	private String review;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getS_picurl() {
		return s_picurl;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public String getM_picurl() {
		return m_picurl;
	}

	public String getContent() {
		return content;
	}

	public String getReview() {
		return review;
	}

	/**
	 * review is the only field writable after parsing; every other field keeps what
	 * deserialization put there.
	 */
	public void setReview(String review) {
		this.review = review;
	}
}
