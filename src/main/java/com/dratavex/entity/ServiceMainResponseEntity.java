/*
 * Tops a three-level reply: a list of ServiceMainItemsEntity, each holding ServiceItemsEntity
 * entries in sub, all parsed from JSON by getInstance.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class ServiceMainResponseEntity extends MessageResponseEntity {
	private ArrayList<ServiceMainItemsEntity> list;

	public static ServiceMainResponseEntity getInstance(String json) {
		return JsonUtils.fromJson(json, ServiceMainResponseEntity.class);
	}

	public ArrayList<ServiceMainItemsEntity> getList() {
		return list;
	}
}
