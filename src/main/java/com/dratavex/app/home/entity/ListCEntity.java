/*
 * Read-only card of four strings (key, title, info and picture address), returned unchanged with
 * no parsing of any field.
 */
package com.dratavex.app.home.entity;

/**
 * One picture card of the home screen list_c section.
 */
public class ListCEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String key;
	private String title;
	private String info;
	private String picurl;

	public String getKey() {
		return key;
	}

	public String getTitle() {
		return title;
	}

	public String getInfo() {
		return info;
	}

	public String getPicurl() {
		return picurl;
	}
}
