/*
 * Parsed result holder: getIntance turns JSON text into an instance, and its ten fields, scores
 * and flags included, are then read back as strings.
 */
package com.dratavex.app.home.entity;

import com.dratavex.utils.JsonUtils;

/**
 * The result of one welfare shake.
 */
public class ShakeResultEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Hands the text and this class to JsonUtils.fromJson and returns that result unchanged. No
	 * field is checked here, so the caller must test status and canshake.
	 */
	public static ShakeResultEntity getIntance(String json) {
		return JsonUtils.fromJson(json, ShakeResultEntity.class);
	}

	private String status;
	private String msg;
	private String id;
	private String tip;
	private String canshake;
	private String have_score;
	private String need_score;
	private String is_last;
	private String is_voucher;
	private String jumpurl;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public String getId() {
		return id;
	}

	public String getTip() {
		return tip;
	}

	public String getCanshake() {
		return canshake;
	}

	public String getHave_score() {
		return have_score;
	}

	public String getNeed_score() {
		return need_score;
	}

	public String getIs_last() {
		return is_last;
	}

	public String getIs_voucher() {
		return is_voucher;
	}

	public String getJumpurl() {
		return jumpurl;
	}
}
