/*
 * Read-only row of id, picurl, title, is_check and checkcom, all strings, so callers compare
 * is_check as text.
 */
package com.dratavex.entity;

public class HouseLookPublishEntity {
	private String id;
	private String picurl;
	private String title;
	private String is_check;
	private String checkcom;

	public String getId() {
		return id;
	}

	public String getPicurl() {
		return picurl;
	}

	public String getTitle() {
		return title;
	}

	public String getIs_check() {
		return is_check;
	}

	public String getCheckcom() {
		return checkcom;
	}
}
