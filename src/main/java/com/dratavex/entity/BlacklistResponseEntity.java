/*
 * Holds status, message and a BlacklistEntity list parsed from JSON by getInstance; no setter
 * exists, so only that parse fills them.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class BlacklistResponseEntity {

	private String status;
	private String msg;
	private ArrayList<BlacklistEntity> volist;

	public static BlacklistResponseEntity getInstance(String json) {
		return JsonUtils.fromJson(json, BlacklistResponseEntity.class);
	}

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it alter this object.
	 */
	public ArrayList<BlacklistEntity> getVolist() {
		return volist;
	}

}
