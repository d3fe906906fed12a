/*
 * Holds the reply to adding a control group. All three values, the two ids included, are kept as
 * strings with getters only.
 */
package com.dratavex.app.ohh.entity;

/**
 * Reply to adding a control group: the new group's group_id and id.
 */
public class OhhAddControlGroupEntity {
	private String status;
	private String group_id;
	private String id;

	public String getStatus() {
		return status;
	}

	public String getGroup_id() {
		return group_id;
	}

	public String getId() {
		return id;
	}
}
