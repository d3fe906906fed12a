/*
 * Adds a read-only jifen string to the MessageResponseEntity fields. getInstance hands the JSON to
 * JsonUtils.fromJson for this class.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

public class AllReviewResponseEntity extends MessageResponseEntity {
	private String jifen;

	public static AllReviewResponseEntity getInstance(String json) {
		return JsonUtils.fromJson(json, AllReviewResponseEntity.class);
	}

	public String getJifen() {
		return jifen;
	}
}
