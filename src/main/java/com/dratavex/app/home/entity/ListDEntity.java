/*
 * Read-only group record of key, title, picture address and more_url strings, plus a data list of
 * Data items that holds the group's entries in list order.
 */
package com.dratavex.app.home.entity;

import java.util.ArrayList;

/**
 * One item list of the home screen list_d section.
 */
public class ListDEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String key;
	private String title;
	private String picurl;
	private String more_url;
	private ArrayList<Data> data;

	public String getKey() {
		return key;
	}

	public String getTitle() {
		return title;
	}

	public String getPicurl() {
		return picurl;
	}

	public String getMore_url() {
		return more_url;
	}

	public ArrayList<Data> getData() {
		return data;
	}
}
