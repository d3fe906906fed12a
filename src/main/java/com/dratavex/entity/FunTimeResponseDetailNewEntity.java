/*
 * Read-only detail of picurl, title, id and content strings, with commentnum the only field
 * writable after parsing.
 */
package com.dratavex.entity;

public class FunTimeResponseDetailNewEntity {
	private String commentnum;
	private String picurl;
	private String title;
	private String id;
	private String content;

	public String getCommentnum() {
		return commentnum;
	}

	/**
	 * commentnum is text, so a caller raising it by one must parse it, add, and store the string
	 * back.
	 */
	public void setCommentnum(String commentnum) {
		this.commentnum = commentnum;
	}

	public String getPicurl() {
		return picurl;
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
}
