/*
 * Pairs a userid and a password, both read-only Strings here.
 */
package com.dratavex.entity;

public class LoginMemberEntity {
	private String userid;
	private String password;

	public String getUserid() {
		return userid;
	}

	public String getPassword() {
		return password;
	}
}
