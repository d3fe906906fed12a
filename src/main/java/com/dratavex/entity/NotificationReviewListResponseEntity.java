/*
 * Holds one page of notice reviews: status, message, a total page count as text, and the review
 * list. Each review is an inner NotificationReview object with getters only.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

/**
 * Function: 公告评论列表
 */
public class NotificationReviewListResponseEntity {
	private String status;
	private String msg;
	/**
	 * Kept as a String, so callers must parse it before using it in page arithmetic.
	 */
	private String totalPage;
	private ArrayList<NotificationReview> revList;

	public static NotificationReviewListResponseEntity getInstance(String json) {
		return JsonUtils.fromJson(json, NotificationReviewListResponseEntity.class);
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

	public ArrayList<NotificationReview> getRevList() {
		return revList;
	}

	/**
	 * A non-static inner class, so by Java rules each instance keeps a reference to an enclosing
	 * NotificationReviewListResponseEntity and cannot be constructed without one.
	 */
	public class NotificationReview {
		private String id;
		private String mid;
		private String content;
		private String createtime;
		private String s_comface;
		private String nickname;
		private String type;

		public String getId() {
			return id;
		}

		public String getMid() {
			return mid;
		}

		public String getContent() {
			return content;
		}

		/**
		 * Returns the raw stored value; unlike the other entities here, it does no date
		 * formatting.
		 */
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
