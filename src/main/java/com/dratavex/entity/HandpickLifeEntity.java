/*
 * Holds one post's text, picture references, counters and flags as Strings, filled mostly by JSON
 * parsing. After parsing, only review, isgood and goodnum can be changed, through their setters.
 */
package com.dratavex.entity;

import java.io.Serializable;

public class HandpickLifeEntity implements Serializable {
	private String id;
	private String title;
	private String content;
	private String s_picture;
	private String m_picture;
	private String b_picture;
	private String review;
	private String goodnum;
	private String badnum;
	private String sendtime;
	private String deviceid;
	private String isgood;
	public void setReview(String review) {
		this.review = review;
	}
	
	public void setIsgood(String isgood) {
		this.isgood = isgood;
	}

	public String getId() {
		// Unlike the other getters, id and title never return null. A missing value becomes the
		// empty string, so callers can use the result in string operations directly.
		return id==null?"":id;
	}

	public String getTitle() {
		return title==null?"":title;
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

	public String getB_picture() {
		return b_picture;
	}

	public String getReview() {
		return review;
	}

	public String getGoodnum() {
		return goodnum;
	}

	public String getBadnum() {
		return badnum;
	}

	public String getSendtime() {
		return sendtime;
	}
	
	public String getDeviceid() {
		return deviceid;
	}

	public String getIsgood() {
		return isgood;
	}

	/**
	 * goodnum is text, so updating a count means parsing, adding and writing back, for example 4
	 * becomes 5.
	 */
	public void setGoodnum(String goodnum) {
		this.goodnum = goodnum;
	}

}
