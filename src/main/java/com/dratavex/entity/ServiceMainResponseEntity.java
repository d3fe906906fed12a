package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

public class ServiceMainResponseEntity extends MessageResponseEntity {
	public static ServiceMainResponseEntity getInstance(String json) {
		return JsonUtils.fromJson(json, ServiceMainResponseEntity.class);
	}
}
