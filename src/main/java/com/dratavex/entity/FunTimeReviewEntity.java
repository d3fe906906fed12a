/*
 * Read-only comment record of six strings. With no setters, its fields can only be filled from
 * outside through reflection; mid holds the id of the item being commented on.
 */
package com.dratavex.entity;

public class FunTimeReviewEntity {
	private String id;
	private String mid; //邻聚啪啪啪Id
	private String comment;
	private String cmttime;
	private String s_comface;//头像
	private String nickname;
	public String getId() {
		return id;
	}
	public String getMid() {
		return mid;
	}
	public String getComment() {
		return comment;
	}
	public String getCmttime() {
		return cmttime;
	}
	public String getS_comface() {
		return s_comface;
	}
	public String getNickname() {
		return nickname;
	}


}
