/*
 * Serializable pairing of a building label with its rooms; the accessors hand the list reference
 * in and out without copying or checking it.
 */
package com.dratavex.app.home.entity;

import java.io.Serializable;
import java.util.List;

public class BuildingEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String build;

	private List<RoomEntity> list;

	public String getBuild() {
		return build;
	}

	public void setBuild(String build) {
		this.build = build;
	}

	public List<RoomEntity> getList() {
		return list;
	}

	public void setList(List<RoomEntity> list) {
		this.list = list;
	}

}
