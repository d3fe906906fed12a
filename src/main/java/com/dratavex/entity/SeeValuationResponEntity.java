/*
 * Extends the base reply with one nested EvaluationEntity, vo, which holds pingfen, createtime and
 * content as read-only Strings.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

public class SeeValuationResponEntity extends MessageResponseEntity {
	private SeeValuationResponEntity.EvaluationEntity vo;

	/**
	 * This method is declared here because the parent's static getInstance would produce a
	 * MessageResponseEntity without the vo field.
	 */
	public static SeeValuationResponEntity getInstance(String json) {
		return JsonUtils.fromJson(json, SeeValuationResponEntity.class);
	}

	public SeeValuationResponEntity.EvaluationEntity getVo() {
		return vo;
	}

	public static class EvaluationEntity {
		private String pingfen;
		private String createtime;
		private String content;

		public String getPingfen() {
			return pingfen;
		}

		public String getCreatetime() {
			return createtime;
		}

		public String getContent() {
			return content;
		}
	}
}
