/*
 * Read-only holder for one review's fields, all Strings. With no setters or constructor, values
 * arrive through the JSON parsing in HandpickLifeReviewListResponse.getInstance, which holds a
 * list of these.
 */
package com.dratavex.entity;

public class HandPickLifeReview {
	private String id;
	private String mid;
	private String content;
	private String createtime;
	private String s_comface;
	private String nickname;
	private String type;
	
	public String getId() {
		return id;
	}
	public String getMid() {
		return mid;
	}
	public String getContent() {
		return content;
	}
	public String getCreatetime() {
		return createtime;
	}
	public String getS_comface() {
		return s_comface;
	}
	public String getNickname() {
		return nickname;
	}
	public String getType() {
		return type;
	}

}
