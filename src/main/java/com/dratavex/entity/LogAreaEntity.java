/*
 * Carries one name String, readable through getName and never assigned in this class.
 */
package com.dratavex.entity;

public class LogAreaEntity {
	private String name;

	public String getName() {
		return name;
	}
}
