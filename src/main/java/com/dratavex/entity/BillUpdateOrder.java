/*
 * Write-only pair of id and total strings: there are setters but no getters.
 */
package com.dratavex.entity;

public class BillUpdateOrder {
	private String id;
	private String total;

	public void setId(String id) {
		this.id = id;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
