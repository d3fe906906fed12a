/*
 * Holds one saved entry as nine Strings, read-only through getters.
 */
package com.dratavex.entity;

public class MySaveEntity {
	private String phone;
	private String ishezuo;
	private String yezhuyouhui;
	private String name;
	private String shophours;
	private String grade;
	/**
	 * id, sid and mid are three separate identifiers; nothing here ties them together or checks
	 * them for null.
	 */
	private String id;
	private String sid;
	private String mid;

	public String getPhone() {
		return phone;
	}

	public String getIshezuo() {
		return ishezuo;
	}

	public String getYezhuyouhui() {
		return yezhuyouhui;
	}

	public String getName() {
		return name;
	}

	public String getShophours() {
		return shophours;
	}

	public String getGrade() {
		return grade;
	}

	public String getId() {
		return id;
	}

	public String getSid() {
		return sid;
	}

	public String getMid() {
		return mid;
	}
}
