/*
 * Read-only pair of strings returned exactly as received; neither the name nor the phone is
 * checked or formatted.
 */
package com.dratavex.app.home.entity;

/**
 * One person who holds rights on the smart-home door: name and phone.
 */
public class SmartHomeKingRootManageItemEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String phone;

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}
}
