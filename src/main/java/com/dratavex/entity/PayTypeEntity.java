/*
 * Parses a JSON reply with code, data and message fields. It does not extend
 * MessageResponseEntity, so it carries no status or msg.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class PayTypeEntity {
	private String code;
	private ArrayList<String> data;
	private String message;

	public static PayTypeEntity getInstance(String json) {
		return JsonUtils.fromJson(json, PayTypeEntity.class);
	}

	public String getCode() {
		return code;
	}

	public ArrayList<String> getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}
}
