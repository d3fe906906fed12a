/*
 * Holds a parsed response of status, message, score and a nested list of CommunityNewsEntity,
 * built through getInstance; only score can be changed afterwards.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class CommunityNewsResponseEntity {

	private String status;

	/**
	 * Nested lists: callers must iterate the outer list, then each inner one.
	 */
	private ArrayList<ArrayList<CommunityNewsEntity>> news;

	private String msg;

	private String score;  //积分

	public static CommunityNewsResponseEntity getInstance(String json) {
		return JsonUtils.fromJson(json, CommunityNewsResponseEntity.class);
	}

	public String getStatus() {
		return status;
	}

	public ArrayList<ArrayList<CommunityNewsEntity>> getNews() {
		return news;
	}

	public String getMsg() {
		return msg;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
