/*
 * Parsed reply holder: getInstance turns JSON text into an instance, and the three string fields
 * are then read back unchanged.
 */
package com.dratavex.app.home.entity;

import com.dratavex.utils.JsonUtils;

import java.io.Serializable;

/**
 * The reply to a submitted service order: status "0" means accepted, with the order id and
 * the order's send number.
 */
public class HourlyEmployeeResponseEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String status;
	private String orderid;
	private String sendnum;

	/**
	 * Passes the text and this class to JsonUtils.fromJson and returns that result directly;
	 * status is not checked here.
	 */
	public static HourlyEmployeeResponseEntity getInstance(String json) {
		return JsonUtils.fromJson(json, HourlyEmployeeResponseEntity.class);
	}

	public String getStatus() {
		return status;
	}

	public String getOrderid() {
		return orderid;
	}

	public String getSendnum() {
		return sendnum;
	}
}
