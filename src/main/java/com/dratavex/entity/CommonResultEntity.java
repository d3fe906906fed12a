/*
 * Wraps one integer code; a missing key leaves it 0, which cannot be told apart from an explicit
 * 0.
 */
package com.dratavex.entity;

public class CommonResultEntity {
	private int code;

	public int getCode() {
		return code;
	}
}
