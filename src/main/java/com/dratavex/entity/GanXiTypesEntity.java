/*
 * Read-only group of a title, an image string and a list of GanXiChildEntity items, the list being
 * null when its key is absent.
 */
package com.dratavex.entity;

import java.util.ArrayList;

public class GanXiTypesEntity {
	private String title;
	private String img;
	private ArrayList<GanXiChildEntity> types;

	public String getTitle() {
		return title;
	}

	public String getImg() {
		return img;
	}

	public ArrayList<GanXiChildEntity> getTypes() {
		return types;
	}
}
