/*
 * Read-only entry holding a single name string; RepairTypeEntity keeps these in its detail list.
 */
package com.dratavex.app.home.entity;

/**
 * One repair project of a repair type.
 */
public class RepairTypeDetailEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}
}
