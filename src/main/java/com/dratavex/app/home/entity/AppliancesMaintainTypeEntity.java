package com.dratavex.app.home.entity;

/**
 * One appliance type for repair, with its fault text.
 */
public class AppliancesMaintainTypeEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String typename;
	private String guzhang;

	public String getTypename() {
		return typename;
	}

	public String getGuzhang() {
		return guzhang;
	}
}
