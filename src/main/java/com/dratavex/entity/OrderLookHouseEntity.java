/*
 * Holds a username, mobile and createtime, all Strings exposed only through getters.
 */
package com.dratavex.entity;

public class OrderLookHouseEntity {
	private String username;
	private String mobile;
	private String createtime;

	public String getUsername() {
		return username;
	}

	public String getMobile() {
		return mobile;
	}

	public String getCreatetime() {
		return createtime;
	}
}
