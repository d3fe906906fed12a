/*
 * Parses a JSON response into a message, a page count, a status and a list of NotificationReview
 * comments, all read through getters only.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class AllReviewListResponseEntity {
	private String msg;
	/**
	 * Kept as a string, as is status, so callers must convert it themselves before using it as a
	 * number.
	 */
	private String totalPage;
	private String status;
	private ArrayList<NotificationReview> list;

	public static AllReviewListResponseEntity getInstance(String str) {
		// Parsing is delegated to JsonUtils.fromJson with this class as the target type.
		return JsonUtils.fromJson(str,
				AllReviewListResponseEntity.class);
	}

	public String getMsg() {
		return msg;
	}

	public String getTotalPage() {
		return totalPage;
	}

	public String getStatus() {
		return status;
	}

	public ArrayList<NotificationReview> getList() {
		return list;
	}

	/**
	 * 通知详情的所有评论列表
	 */
	public class NotificationReview {
		/**
		 * NotificationReview is a non-static inner class with only getters; the shown code reads
		 * these fields but never assigns them.
		 */
		private String comment;
		private String cmttime;
		private String id;
		private String s_comface;
		private String content;
		private String createtime;
		private String nickname;
		private String type;
		private String mid;

		public String getComment() {
			return comment;
		}

		public String getCmttime() {
			return cmttime;
		}

		public String getId() {
			return id;
		}

		public String getMid() {
			return mid;
		}

		public String getContent() {
			return content;
		}

		public String getCreatetime() {
			return createtime;
		}

		public String getS_comface() {
			return s_comface;
		}

		public String getNickname() {
			return nickname;
		}

		public String getType() {
			return type;
		}

	}

}
