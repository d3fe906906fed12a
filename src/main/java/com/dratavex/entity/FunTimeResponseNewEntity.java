package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

public class FunTimeResponseNewEntity extends MessageResponseEntity {
	private String happymoment;

	public static FunTimeResponseNewEntity getInstance(String json) {
		return JsonUtils.fromJson(json, FunTimeResponseNewEntity.class);
	}

	public String getHappymoment() {
		return happymoment;
	}
}
