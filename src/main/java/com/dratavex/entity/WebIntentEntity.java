/*
 * Serializable parameter object. Every constructor funnels into the three-argument one, so
 * showShare defaults to true and title to null when omitted. fontSize is set only by the
 * four-argument form.
 */
package com.dratavex.entity;

import java.io.Serializable;

/**
 * 打开网页界面的参数：地址、标题、是否可分享、字号
 */
public class WebIntentEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String url;
	private String title;
	private boolean showShare;
	private String fontSize;

	/**
	 * Example: new WebIntentEntity(url) gives title null, showShare true and fontSize null.
	 */
	public WebIntentEntity(String url) {
		this(url, null, true);
	}

	public WebIntentEntity(String url, String title) {
		this(url, title, true);
	}

	public WebIntentEntity(String url, String title, boolean showShare) {
		this.url = url;
		this.title = title;
		this.showShare = showShare;
	}

	/**
	 * fontSize 为网页字号（如 "14"）
	 */
	public WebIntentEntity(String url, String title, String fontSize) {
		// Delegating first sets url, title and showShare the same way as the other constructors
		// before fontSize is added.
		this(url, title, true);
		this.fontSize = fontSize;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public boolean isShowShare() {
		return showShare;
	}

	public String getFontSize() {
		return fontSize;
	}
}
