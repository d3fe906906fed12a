/*
 * Parses the post-detail reply into one object. getInstance passes the JSON text to JsonUtils, and
 * the getters give the post's id, type, text, creation time, first image and comment count.
 */
package com.dratavex.app.neighbor.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

/**
 * 帖文详情（新版）的返回：帖文本身的字段与 status/msg 同层
 */
public class PostNewEntity extends MessageResponseEntity {

	/* 帖文ID */
	private String id;

	/* 帖文类型 */
	private String type;

	/* 帖文标题 */
	private String title;

	/* 帖文内容 */
	private String content;

	/* 发布时间（毫秒） */
	private String createtime;

	/* 评论数 */
	private String cmtnum;

	/* 帖子图片 */
	private String img1;

	/**
	 * Returns whatever JsonUtils.fromJson produces for this text.
	 */
	public static PostNewEntity getInstance(String data) {
		return JsonUtils.fromJson(data, PostNewEntity.class);
	}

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

	public String getCreatetime() {
		return createtime;
	}

	/**
	 * A missing count reads as "0", since callers parse it as a number.
	 */
	public String getCmtnum() {
		return cmtnum == null ? "0" : cmtnum;
	}

	/**
	 * Lets a caller store a changed comment count as text, for example "4" after one more comment
	 * on "3"; storing null brings back the "0" fallback.
	 */
	public void setCmtnum(String cmtnum) {
		this.cmtnum = cmtnum;
	}

	public String getImg1() {
		return img1;
	}
}
