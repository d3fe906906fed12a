/*
 * Read-only item of img1, title, createtime and id strings; createtime stays text, so any date
 * formatting happens in callers.
 */
package com.dratavex.entity;

public class DiscoveryEntity {
	private String img1;
	private String title;
	private String createtime;
	private String id;

	public String getImg1() {
		return img1;
	}

	public String getTitle() {
		return title;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getId() {
		return id;
	}
}
