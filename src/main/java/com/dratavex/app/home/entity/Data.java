/*
 * Read-only item holder with an id, a title, a link, one picture address and a creation time, all
 * kept as strings exactly as received. ListDEntity groups these items in its data list.
 */
package com.dratavex.app.home.entity;

/**
 * One item of a home-module section (banner, news, activity).
 */
public class Data implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String url;
	private String img1;
	private String createtime;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getImg1() {
		return img1;
	}

	public String getCreatetime() {
		return createtime;
	}
}
