/*
 * Holds the status and message text returned after a control button is saved; both are read-only
 * strings.
 */
package com.dratavex.app.ohh.entity;

/**
 * Reply to saving a control button: status "200" on success.
 */
public class ControlButtonSuccessEntity {
	private String status;
	private String msg;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}
}
