/*
 * Holds a status, a content string and a list of WenDaQuestionEntity items, and can be built
 * straight from JSON text.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class WenDaBQuestionEntity {
	private String status;
	private String content;
	private ArrayList<WenDaQuestionEntity> volist;

	/**
	 * Hands the JSON text and this class to JsonUtils.fromJson and returns its result unchanged,
	 * so the parsing rules and failure behavior are those of that helper.
	 */
	public static WenDaBQuestionEntity getInstance(String json) {
		return JsonUtils.fromJson(json, WenDaBQuestionEntity.class);
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ArrayList<WenDaQuestionEntity> getVolist() {
		return volist;
	}

	public void setVolist(ArrayList<WenDaQuestionEntity> volist) {
		this.volist = volist;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
