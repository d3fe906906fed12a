/*
 * Holds one system message for display: id, title, body, two picture paths and creation time, all
 * as text with getters only.
 */
package com.dratavex.app.mine.entity;

import java.io.Serializable;

/** 一条系统消息 */
public class SystemMessageEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String content;
	private String picurl;
	/**
	 * picurl and s_picurl are kept side by side, and the class does not choose between them.
	 */
	private String s_picurl;
	private String createtime;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getPicurl() {
		return picurl;
	}

	public String getS_picurl() {
		return s_picurl;
	}

	public String getCreatetime() {
		return createtime;
	}

}
