/*
 * Holds one notice's text, HTML content, pictures and review settings. The creation time is
 * formatted when the getter is read.
 */
package com.dratavex.entity;

import com.dratavex.utils.DateUtils2;

public class NotificationDetailEntity {
	private String id;
	private String title;
	private String content;
	private String h5content;
	private String createtime;
	private String s_picture;
	private String m_picture;
	private String review;//评论数
	private String isreview;//是否允许评论
	public String getContent() {
		return content;
	}
	public String getH5content() {
		return h5content;
	}
	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getM_picture() {
		return m_picture;
	}
	public String getS_picture() {
		return s_picture;
	}
	/**
	 * Treats createtime as epoch seconds and formats it as "yyyy-MM-dd HH:mm:ss" on every call. A
	 * null or non-numeric value throws NumberFormatException from Long.valueOf.
	 */
	public String getCreatetime() {
		return DateUtils2.formatEpochSecondsPattern(Long.valueOf(createtime), "yyyy-MM-dd HH:mm:ss");
	}
	public String getReview() {
		return review;
	}
	public void setReview(String review) {
		this.review = review;
	}
	public String getIsreview() {
		return isreview;
	}
}
