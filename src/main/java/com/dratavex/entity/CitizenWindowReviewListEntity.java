/*
 * Response that adds a list of reviews to the MessageResponseEntity fields. getInstance hands the
 * JSON to JsonUtils.fromJson for this class.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class CitizenWindowReviewListEntity extends MessageResponseEntity {
	private ArrayList<ReviewListEntity> revList;

	public static CitizenWindowReviewListEntity getInstance(String json) {
		return JsonUtils.fromJson(json, CitizenWindowReviewListEntity.class);
	}

	/**
	 * Returns the list itself, so changes a caller makes to it show in this object.
	 */
	public ArrayList<ReviewListEntity> getRevList() {
		return revList;
	}

	/**
	 * Static nested class, so entries can be created without an outer instance. Each entry holds
	 * six read-only strings.
	 */
	public static class ReviewListEntity {
		private String s_comface;
		private String nickname;
		private String createtime;
		private String content;
		private String mid;
		private String id;

		public String getS_comface() {
			return s_comface;
		}

		public String getNickname() {
			return nickname;
		}

		public String getCreatetime() {
			return createtime;
		}

		public String getContent() {
			return content;
		}

		public String getMid() {
			return mid;
		}

		public String getId() {
			return id;
		}
	}
}
