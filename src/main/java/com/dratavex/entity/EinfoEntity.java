/*
 * Read-only name and tel strings, null when their keys are missing.
 */
package com.dratavex.entity;

public class EinfoEntity {
	private String name;
	private String tel;

	public String getName() {
		return name;
	}

	public String getTel() {
		return tel;
	}
}
