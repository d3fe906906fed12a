/*
 * Parses a JSON response holding one post's detail, its review list, and status, message and page
 * count, all read-only. Here totalPage is a String, unlike in HandpickLifeListResponse, so it can
 * be null and must be parsed before numeric use.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class HandpickLifeReviewListResponse {
	
	private String status;
	private String msg;
	private ArrayList<HandPickLifeReview> revList;
	private HandpickLifeEntity detail;
	private String totalPage;
	public HandpickLifeEntity getDetail() {
		return detail;
	}
	public static HandpickLifeReviewListResponse getInstance(String jsonStr) {
		return JsonUtils.fromJson(jsonStr, HandpickLifeReviewListResponse.class);
	}
	public String getStatus() {
		return status;
	}
	public String getMsg() {
		return msg;
	}
	public String getTotalPage() {
		return totalPage;
	}
	public ArrayList<HandPickLifeReview> getRevList() {
		return revList;
	}

}
