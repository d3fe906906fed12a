/*
 * Base reply holding status, msg and score; several response classes extend it and add their own
 * fields.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.io.Serializable;

/**
 * 服务器返回的基本信息：status（"0" 或 "200" 表示成功，由各接口决定）、msg 提示语、score 获得的积分
 */
public class MessageResponseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String status;
	private String msg;
	private String score;

	/**
	 * Static methods are not overridden, so each subclass declares its own getInstance to parse
	 * into its own type.
	 */
	public static MessageResponseEntity getInstance(String json) {
		return JsonUtils.fromJson(json, MessageResponseEntity.class);
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public String getScore() {
		return score;
	}
}
