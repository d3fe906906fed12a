/*
 * Extends MessageResponseEntity with a CommonAdsEntity list that has no setter; getInstance builds
 * instances by passing JSON to JsonUtils.fromJson.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class CommonAdsResponseEntity extends MessageResponseEntity {
	private ArrayList<CommonAdsEntity> advList;

	public static CommonAdsResponseEntity getInstance(String json) {
		return JsonUtils.fromJson(json, CommonAdsResponseEntity.class);
	}

	public ArrayList<CommonAdsEntity> getAdvList() {
		return advList;
	}

}
