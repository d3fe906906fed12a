/*
 * Basic reply of the shop server API, with status as a String, so success is tested as equal to
 * "200".
 */
package com.dratavex.app.shopping.entity;

import com.dratavex.utils.JsonUtils;

/**
 * 商城接口的基本回复: status ("200" means success) and info (the message to show).
 */
public class InfoResponseEntity {
	private String status;
	private String info;

	/**
	 * This always parses as InfoResponseEntity, even when called through a subclass, so a
	 * subclass's data field is lost.
	 */
	public static InfoResponseEntity getInstance(String json) {
		return JsonUtils.fromJson(json, InfoResponseEntity.class);
	}

	public String getStatus() {
		return status;
	}

	public String getInfo() {
		return info;
	}
}
