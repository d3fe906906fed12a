/*
 * Read-only pair of type_id and type_name strings.
 */
package com.dratavex.entity;

public class TypeArrEntity {
	private String type_id;
	private String type_name;

	public String getType_id() {
		return type_id;
	}

	public String getType_name() {
		return type_name;
	}
}
