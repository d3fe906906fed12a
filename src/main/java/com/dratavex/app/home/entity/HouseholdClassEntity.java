/*
 * Read-only category node whose child list holds more of the same type, so categories nest as deep
 * as the data goes. The id, title and picture are plain strings.
 */
package com.dratavex.app.home.entity;

import java.util.ArrayList;

/**
 * One household class with its sub-classes.
 */
public class HouseholdClassEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String picture;
	private ArrayList<HouseholdClassEntity> child;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPicture() {
		return picture;
	}

	public ArrayList<HouseholdClassEntity> getChild() {
		return child;
	}
}
