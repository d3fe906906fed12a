/*
 * Carries a status, a message and one CommunityNewsDetailEntity parsed from JSON by getInstance,
 * exposing them through getters only.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

public class CommunityNewsDetailResponse {

	private String status;
	
	private String msg;
	
	private CommunityNewsDetailEntity news;
	
	public static CommunityNewsDetailResponse getInstance(String json){
		return JsonUtils.fromJson(json, CommunityNewsDetailResponse.class);
	}

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	/**
	 * Returns the stored entity itself, not a copy.
	 */
	public CommunityNewsDetailEntity getNews() {
		return news;
	}
	
}
