/*
 * Read-only figure record of six strings. The data field holds the figure as text, and font_color
 * and num_color arrive as strings whose format this class never checks.
 */
package com.dratavex.app.home.entity;

/**
 * One figure entry of the home screen list_b section.
 */
public class ListBEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String key;
	private String title;
	private String data;
	private String picurl;
	private String font_color;
	private String num_color;

	public String getKey() {
		return key;
	}

	public String getTitle() {
		return title;
	}

	public String getData() {
		return data;
	}

	public String getPicurl() {
		return picurl;
	}

	public String getFont_color() {
		return font_color;
	}

	public String getNum_color() {
		return num_color;
	}
}
