/*
 * Wraps one name String, exposed read-only through getName.
 */
package com.dratavex.entity;

public class NickNameEntity {
	private String name;

	public String getName() {
		return name;
	}
}
