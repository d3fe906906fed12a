/*
 * Read-only city node holding an id, a name and a list of DistrictEntity items, which form the
 * lower level of a place tree.
 */
package com.dratavex.app.home.entity;

import java.util.ArrayList;

/**
 * One city of the province/city/district tree, with its districts (zone).
 */
public class CityEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private ArrayList<DistrictEntity> zone;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public ArrayList<DistrictEntity> getZone() {
		return zone;
	}
}
