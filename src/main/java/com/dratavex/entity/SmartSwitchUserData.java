/*
 * Serializable record of an id and three strings; the fields are public as well as wrapped by
 * getters and setters, so both routes read and write the same state.
 */
package com.dratavex.entity;

import java.io.Serializable;

public class SmartSwitchUserData implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Being an int, id reads as 0 when never set, while the string fields read as null.
	 */
	public int id;
	public String ss_uid;
	public String ss_password;
	public String ss_gateway;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSs_uid() {
		return ss_uid;
	}

	public void setSs_uid(String ss_uid) {
		this.ss_uid = ss_uid;
	}

	public String getSs_password() {
		return ss_password;
	}

	public void setSs_password(String ss_password) {
		this.ss_password = ss_password;
	}

	public String getSs_gateway() {
		return ss_gateway;
	}

	public void setSs_gateway(String ss_gateway) {
		this.ss_gateway = ss_gateway;
	}

}
