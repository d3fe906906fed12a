/*
 * Parses a JSON reply into the MessageResponseEntity fields plus one nested knowledge detail, null
 * when that key is absent.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

public class HandpickLifeResponseNewEntity extends MessageResponseEntity {
	private HandpickLifeInfoNewEntity knowledge;

	/**
	 * Delegates to JsonUtils.fromJson, which decides the result for malformed input.
	 */
	public static HandpickLifeResponseNewEntity getInstance(String json) {
		return JsonUtils.fromJson(json, HandpickLifeResponseNewEntity.class);
	}

	public HandpickLifeInfoNewEntity getKnowledge() {
		return knowledge;
	}
}
