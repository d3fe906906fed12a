/*
 * Both fields are strings with getters only, so a caller tests for success by comparing status as
 * text.
 */
package com.dratavex.app.mycar.entity;

/**
 * Reply to adding a car: status "200" on success, msg the server's text.
 */
public class AddCardEntity {
	private String status;
	private String msg;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}
}
