/*
 * Wraps a parking-order reply: status and message as text, and data as one StopCarDetailEntity,
 * which is null unless filled.
 */
package com.dratavex.app.mycar.entity;

/**
 * Reply to asking for a parking order (and to deleting one).
 */
public class StopCarDetailsEntity {
	private String status;
	private String msg;
	private StopCarDetailEntity data;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public StopCarDetailEntity getData() {
		return data;
	}
}
