/*
 * Holds the server's reply to changing a door's default flag. getInstance builds it from JSON
 * through JsonUtils, and it exposes code and message read-only.
 */
package com.dratavex.device.door.entiy;

import com.dratavex.utils.JsonUtils;

/**
 * 设置常用门禁结果: code "200" when the door's default flag was changed, else message says why.
 */
public class DoorSettingResponseEntity {
	private String code;
	private String message;

	public static DoorSettingResponseEntity getInstance(String json) {
		return JsonUtils.fromJson(json, DoorSettingResponseEntity.class);
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
