/*
 * Wraps a single people String, readable through getPeople and otherwise unset.
 */
package com.dratavex.entity;

public class MainEstate_XiaoQuData {
	private String people;

	public String getPeople() {
		return people;
	}
}
