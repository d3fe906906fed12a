/*
 * Extends MessageResponseEntity with a DiscoveryEntity list under data; getInstance hands JSON to
 * JsonUtils.fromJson and there is no setter.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class DiscoveryListEntityResponse extends MessageResponseEntity {
	
	private ArrayList<DiscoveryEntity> data;

	public static DiscoveryListEntityResponse getInstance(String json) {
		return JsonUtils.fromJson(json, DiscoveryListEntityResponse.class);
	}

	public ArrayList<DiscoveryEntity> getData() {
		return data;
	}
}
