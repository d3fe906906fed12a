/*
 * Parses a JSON reply into the MessageResponseEntity fields plus one nested happymoment detail,
 * null when that key is absent.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

public class FunTimeResponseNewEntity extends MessageResponseEntity {
	private FunTimeResponseDetailNewEntity happymoment;

	/**
	 * Delegates to JsonUtils.fromJson, which decides the result for malformed input.
	 */
	public static FunTimeResponseNewEntity getInstance(String json) {
		return JsonUtils.fromJson(json, FunTimeResponseNewEntity.class);
	}

	public FunTimeResponseDetailNewEntity getHappymoment() {
		return happymoment;
	}
}
