/*
 * Serializable holder of one appliance type name, read through its only getter.
 */
package com.dratavex.app.home.entity;

/**
 * One appliance type that the cleaning service offers.
 */
public class AppliancesCleanTypeEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String typename;

	public String getTypename() {
		return typename;
	}
}
