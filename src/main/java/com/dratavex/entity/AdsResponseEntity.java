package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

/**
 * 广告返回的实体
 * 如果有新字段需要在此添加
 */
public class AdsResponseEntity {

	/** 返回码 */
	private String status;
	private AdsResponseListEntity list;

	/**
	 * Parses the raw response text into this class with JsonUtils and casts the result.
	 */
	public static AdsResponseEntity getInstance(String msg) {
		return JsonUtils.fromJson(msg, AdsResponseEntity.class);
	}

	public String getStatus() {
		return status;
	}

	public AdsResponseListEntity getList() {
		return list;
	}
}
