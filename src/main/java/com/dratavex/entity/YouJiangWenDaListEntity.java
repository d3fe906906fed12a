/*
 * Serializable read-only record of one list entry (id, title, subtitle, name, update time as a
 * string); no method assigns the fields, so each getter returns null until they are filled from
 * outside.
 */
package com.dratavex.entity;

public class YouJiangWenDaListEntity implements java.io.Serializable {
	private String id;
	private String subtitle;
	private String title;
	private String updatetime;
	private String name;

	public String getId() {
		return id;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getTitle() {
		return title;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public String getName() {
		return name;
	}
}
