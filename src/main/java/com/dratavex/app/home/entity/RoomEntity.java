/*
 * A room's id and name, read-only: there are no setters, so only deserialization or reflection
 * fills the fields.
 */
package com.dratavex.app.home.entity;

/**
 * One room of a building.
 */
public class RoomEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
