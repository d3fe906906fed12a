/*
 * Pairs a name with a module_pic String, both exposed read-only.
 */
package com.dratavex.entity;

public class MainEstateMoreData {
	private String name;
	private String module_pic;

	public String getName() {
		return name;
	}

	public String getModule_pic() {
		return module_pic;
	}
}
