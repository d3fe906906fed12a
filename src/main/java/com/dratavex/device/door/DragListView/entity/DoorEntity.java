/*
 * Holds one door's snid and its sort position, both as strings; it has only setters, so code sets
 * values but cannot read them back.
 */
package com.dratavex.device.door.DragListView.entity;

/**
 * 门禁排序项: a door and its place in the user's order (the server sorts by it, highest first).
 */
public class DoorEntity {
	private String snid;
	private String sort;

	public void setSnid(String snid) {
		this.snid = snid;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}
}
