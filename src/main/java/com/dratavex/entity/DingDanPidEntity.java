/*
 * Adds one read-only pid string to the fields MessageResponseEntity already holds.
 */
package com.dratavex.entity;

public class DingDanPidEntity extends MessageResponseEntity {
	private String pid;

	public String getPid() {
		return pid;
	}
}
