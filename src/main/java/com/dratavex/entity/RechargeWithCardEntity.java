/*
 * Gathers cardid, password and mid through setters only, storing each value as passed.
 */
package com.dratavex.entity;

public class RechargeWithCardEntity {
	private String cardid;
	private String password;
	private String mid;

	public void setCardid(String cardid) {
		this.cardid = cardid;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}
}
