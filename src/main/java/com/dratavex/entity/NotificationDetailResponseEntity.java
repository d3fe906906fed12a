/*
 * Wraps a single NotificationDetailEntity, held under the field name inform, built from JSON via
 * getInstance.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

public class NotificationDetailResponseEntity extends MessageResponseEntity {
	private NotificationDetailEntity inform;

	public static NotificationDetailResponseEntity getInstance(String json) {
		return JsonUtils.fromJson(json, NotificationDetailResponseEntity.class);
	}

	public NotificationDetailEntity getInform() {
		return inform;
	}
}
