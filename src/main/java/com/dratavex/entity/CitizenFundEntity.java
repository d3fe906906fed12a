/*
 * Read-only pair of a type string and a CitizenFundDetailEntity.
 */
package com.dratavex.entity;

public class CitizenFundEntity {
	private String type;
	private CitizenFundDetailEntity detail;

	public String getType() {
		return type;
	}

	public CitizenFundDetailEntity getDetail() {
		return detail;
	}
}
