/*
 * Read-only cid and status strings, null when their keys are absent.
 */
package com.dratavex.entity;

public class GroupBuyCoupon {
	private String cid;
	private String status;

	public String getCid() {
		return cid;
	}

	public String getStatus() {
		return status;
	}
}
