/*
 * Response parsed from JSON by getInstance through JsonUtils.fromJson, adding an ArrayList of
 * TieziCommentEntity and a num string to MessageResponseEntity.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class TieziCommentListResponseEntity extends MessageResponseEntity {
	private ArrayList<TieziCommentEntity> list;
	private String num;

	public static TieziCommentListResponseEntity getInstance(String json) {
		return JsonUtils.fromJson(json, TieziCommentListResponseEntity.class);
	}

	public ArrayList<TieziCommentEntity> getList() {
		return list;
	}

	public String getNum() {
		return num;
	}
}
