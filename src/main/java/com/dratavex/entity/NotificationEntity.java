/*
 * Holds one serializable notice list item. The only getter that does more than return a field is
 * getCreatetime, which formats the stored time.
 */
package com.dratavex.entity;

import com.dratavex.utils.DateUtils2;

import java.io.Serializable;

public class NotificationEntity implements Serializable {
	private String id;
	private String title;
	private String s_picture;
	private String createtime;
	private String review;
	private String m_picture;
	private String isview;
	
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
	 * Parses createtime as epoch seconds and formats it with a month-and-day pattern followed by
	 * the a marker and the hour and minute. Null or non-numeric input throws
	 * NumberFormatException.
	 */
	public String getCreatetime() {
		return DateUtils2.formatEpochSecondsPattern(Long.valueOf(createtime),
				"MM月dd日 aHH:mm");
	}
	public String getReview() {
		return review;
	}
	public String getIsview() {
		return isview;
	}
}
