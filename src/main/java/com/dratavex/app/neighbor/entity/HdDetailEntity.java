/*
 * Mutable holder for one activity summary; getZan returns "0" for a null count and getImg1 adds
 * the server image prefix.
 */
package com.dratavex.app.neighbor.entity;

import com.dratavex.entity.UrlData;

/**
 * 邻里活动详细信息
 * 
 */
public class HdDetailEntity {
	/* 活动ID */
	private String id;

	/* 活动标题 */
	private String title;

	/* 评论数 */
	private String cmtnum;

	/* 赞的数量 */
	private String zan;

	/* 贴的图片 */
	private String img1;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCmtnum() {
		return cmtnum;
	}

	public void setCmtnum(String cmtnum) {
		this.cmtnum = cmtnum;
	}

	public String getZan() {
		return zan == null ? "0" : zan;
	}

	public void setZan(String zan) {
		this.zan = zan;
	}

	public String getImg1() {
		// setImg1 stores the raw path and each read prepends SERVER_IMAGE_URL, so feeding this
		// result back into setImg1 would prefix it twice.
		return UrlData.SERVER_IMAGE_URL + img1;
	}

	public void setImg1(String img1) {
		this.img1 = img1;
	}
}
