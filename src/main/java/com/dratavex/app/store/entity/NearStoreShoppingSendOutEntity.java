/*
 * Read-only minimum-order rule; the merchant entity compares send_out_sum with its discounted
 * total to decide whether delivery is possible.
 */
package com.dratavex.app.store.entity;

public class NearStoreShoppingSendOutEntity {

	private int status;
	private String info;
	private double send_out_sum;
	
	public int getStatus() {
		return status;
	}

	public String getInfo() {
		return info;
	}

	public double getSend_out_sum() {
		return send_out_sum;
	}
}
