/*
 * Read-only record of four strings (address, phone, op_hours and content), each returned as
 * received; op_hours is not parsed.
 */
package com.dratavex.app.home.entity;

/**
 * The detail of one supplier.
 */
public class SupplierEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String address;
	private String phone;
	private String op_hours;
	private String content;

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getOp_hours() {
		return op_hours;
	}

	public String getContent() {
		return content;
	}
}
