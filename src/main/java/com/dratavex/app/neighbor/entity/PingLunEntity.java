/*
 * Holds one item of the post message center: the comment text, its time, the member who sent it
 * and the post it belongs to, read through getters only.
 */
package com.dratavex.app.neighbor.entity;

/**
 * 帖文消息中心的一条消息：评论（comment 非空）或点赞，附帖文与发消息的会员
 */
public class PingLunEntity {

	/* 评论内容，点赞消息为空 */
	private String comment;

	/* 消息时间 */
	private String createtime;

	/* 发消息的会员 */
	private MemberEntity member;

	/* 所属帖文 */
	private HdDetailEntity hdDetail;

	public String getComment() {
		return comment;
	}

	public String getCreatetime() {
		return createtime;
	}

	public MemberEntity getMember() {
		return member;
	}

	public HdDetailEntity getHdDetail() {
		return hdDetail;
	}
}
