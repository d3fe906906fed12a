/*
 * Carries one post shown on a personal page: its text fields, a praise count and flag, the people
 * who praised it and up to eight image slots. Only zan and isZan have setters, so the praise state
 * is the one part callers can change after parsing, and the other fields keep the values they were
 * read with.
 */
package com.dratavex.app.neighbor.entity;

import java.io.Serializable;

/**
 * 个人主页的一条帖文（个人首页 hdList 与帖文列表 hdlist 的元素）
 */
public class IndexPostEntity implements Serializable {
	/* 帖文ID */
	private String id;

	/* 帖文类型 */
	private String type;

	/* 帖文标题 */
	private String title;

	/* 帖文内容 */
	private String content;

	/* 发帖时间（秒） */
	private String cmttime;

	/* 点赞的数量 */
	private String zan;

	/* 是否点赞 0没点赞 1已点赞 */
	private String isZan;

	/* 点赞人的头像、昵称等 */
	private PraiseResponseEntity zanlist;

	/* 帖子图片 */
	private String img1;
	/**
	 * The images are eight separate fields, not a list, so each slot has its own getter and an
	 * unset slot is null.
	 */
	private String img2;
	private String img3;
	private String img4;
	private String img5;
	private String img6;
	private String img7;
	private String img8;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCmttime() {
		return cmttime;
	}

	public String getZan() {
		return zan;
	}

	/**
	 * The count is kept as text, so a caller that changes it writes the new number back as a
	 * string, for example "5" after one more praise on "4".
	 */
	public void setZan(String zan) {
		this.zan = zan;
	}

	/**
	 * A missing isZan reads as "0" (not praised).
	 */
	public String getIsZan() {
		return isZan == null ? "0" : isZan;
	}

	/**
	 * Storing null here makes getIsZan report "0" again.
	 */
	public void setIsZan(String isZan) {
		this.isZan = isZan;
	}

	public PraiseResponseEntity getZanlist() {
		return zanlist;
	}

	public String getImg1() {
		return img1;
	}

	public String getImg2() {
		return img2;
	}

	public String getImg3() {
		return img3;
	}

	public String getImg4() {
		return img4;
	}

	public String getImg5() {
		return img5;
	}

	public String getImg6() {
		return img6;
	}

	public String getImg7() {
		return img7;
	}

	public String getImg8() {
		return img8;
	}
}
