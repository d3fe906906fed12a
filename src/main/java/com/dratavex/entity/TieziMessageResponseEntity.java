/*
 * Response parsed from JSON by getInstance through JsonUtils.fromJson. Unlike the other responses
 * here, it does not extend MessageResponseEntity; it keeps msg and status itself and nests a
 * StatusEntity as score.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

public class TieziMessageResponseEntity {
	private StatusEntity score;
	private String msg;
	private String status;

	public static TieziMessageResponseEntity getInstance(String json) {
		return JsonUtils.fromJson(json, TieziMessageResponseEntity.class);
	}

	public StatusEntity getScore() {
		return score;
	}

	public String getMsg() {
		return msg;
	}

	public String getStatus() {
		return status;
	}
}
