/*
 * A plain holder of a tag's title, which TagListView shows as the label, and a type string handed
 * back with it on a tap.
 */
package com.dratavex.widget.tagview;

/**
 * One tag of a TagListView: the text shown and the type kept with it.
 */
public class TagItem {

	private String title;
	private String type;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
