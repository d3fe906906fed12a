/*
 * One read-only list item of clothName and number, both strings.
 */
package com.dratavex.entity;

public class DingDanGanXiTypeEntity {
	private String clothName;
	private String number;

	public String getClothName() {
		return clothName;
	}

	public String getNumber() {
		return number;
	}
}
