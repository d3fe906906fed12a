/*
 * Read-only comment record holding s_comface, nickname, comment, cmttime, mid and id strings;
 * TieziCommentListResponseEntity carries a list of these.
 */
package com.dratavex.entity;

public class TieziCommentEntity {
	private String s_comface;
	private String nickname;
	private String comment;
	private String cmttime;
	private String mid;
	private String id;

	public String getS_comface() {
		return s_comface;
	}

	public String getNickname() {
		return nickname;
	}

	public String getComment() {
		return comment;
	}

	public String getCmttime() {
		return cmttime;
	}

	public String getMid() {
		return mid;
	}

	public String getId() {
		return id;
	}
}
