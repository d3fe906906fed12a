/*
 * Read-only group pairing a typename string with a detail list of RepairTypeDetailEntity items,
 * nested one level only.
 */
package com.dratavex.app.home.entity;

import java.util.ArrayList;

/**
 * One repair type with its projects.
 */
public class RepairTypeEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String typename;
	private ArrayList<RepairTypeDetailEntity> detail;

	public String getTypename() {
		return typename;
	}

	public ArrayList<RepairTypeDetailEntity> getDetail() {
		return detail;
	}
}
