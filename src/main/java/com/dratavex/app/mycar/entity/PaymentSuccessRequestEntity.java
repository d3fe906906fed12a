/*
 * Wraps the paid-order reply: status and msg as text, and data as one PaymentSuccessItemEntity,
 * null unless filled.
 */
package com.dratavex.app.mycar.entity;

/**
 * Reply to asking for a paid order's details.
 */
public class PaymentSuccessRequestEntity {
	private String status;
	private String msg;
	private PaymentSuccessItemEntity data;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public PaymentSuccessItemEntity getData() {
		return data;
	}
}
