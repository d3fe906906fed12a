/*
 * Read-only pair of url and name strings.
 */
package com.dratavex.entity;

public class ChangYongFuWuEntity {
	private String url;
	private String name;

	public String getUrl() {
		return url;
	}

	public String getName() {
		return name;
	}
}
