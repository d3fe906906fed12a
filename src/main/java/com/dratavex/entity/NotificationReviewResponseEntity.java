/*
 * Adds no fields to MessageResponseEntity; its getInstance parses JSON into this subtype instead.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

public class NotificationReviewResponseEntity extends MessageResponseEntity {
	public static NotificationReviewResponseEntity getInstance(String json) {
		return JsonUtils.fromJson(json, NotificationReviewResponseEntity.class);
	}
}
