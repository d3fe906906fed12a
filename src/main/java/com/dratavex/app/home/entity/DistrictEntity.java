/*
 * Read-only district record of id, name and parent_id strings; a caller can also build one by
 * hand.
 */
package com.dratavex.app.home.entity;

/**
 * One district of a city.
 */
public class DistrictEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String parent_id;

	/**
	 * Sets only name and parent_id, so id stays null on an instance made here.
	 */
	public DistrictEntity(String name, String parent_id) {
		this.name = name;
		this.parent_id = parent_id;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getParent_id() {
		return parent_id;
	}
}
