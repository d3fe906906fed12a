/*
 * Read-only entry of four strings (id, name, picture address and link), each returned exactly as
 * received with no parsing or validation.
 */
package com.dratavex.app.home.entity;

/**
 * One service entry of the home screen list_a section.
 */
public class ListAEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String picurl;
	private String url;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPicurl() {
		return picurl;
	}

	public String getUrl() {
		return url;
	}
}
