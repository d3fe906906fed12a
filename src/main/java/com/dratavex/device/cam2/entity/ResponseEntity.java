/*
 * Exposes code and msg through getters only; nothing in this class assigns them.
 */
package com.dratavex.device.cam2.entity;

/**
 * 后台同步结果: code 200 done, 401 not synchronised.
 */
public class ResponseEntity {
	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
