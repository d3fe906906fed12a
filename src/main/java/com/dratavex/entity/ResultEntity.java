/*
 * Adds no fields to MessageResponseEntity; getInstance parses JSON into this subtype.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

public class ResultEntity extends MessageResponseEntity {
	public static ResultEntity getInstance(String json) {
		return JsonUtils.fromJson(json, ResultEntity.class);
	}
}
