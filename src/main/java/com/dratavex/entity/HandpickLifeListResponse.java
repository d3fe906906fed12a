/*
 * Parses a JSON page of HandpickLifeEntity posts along with status, experience and score text and
 * an int page count. Only score can be overwritten afterwards.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class HandpickLifeListResponse {

	private String status;
	private String experience;
	private String score;
	/**
	 * As an int, totalPage cannot be null and stays 0 unless set, while the String fields stay
	 * null.
	 */
	private int totalPage;
	private ArrayList<HandpickLifeEntity> kngList;
	
	public static HandpickLifeListResponse getInstance(String jsonStr) {
		return JsonUtils.fromJson(jsonStr, HandpickLifeListResponse.class);
	}
	public String getStatus() {
		return status;
	}
	public ArrayList<HandpickLifeEntity> getKngList() {
		return kngList;
	}
	
	public String getExperience() {
		return experience;
	}
	public String getScore() {
		return score;
	}
	
	public int getTotalPage() {
		return totalPage;
	}
	public void setScore(String score) {
		this.score = score;
	}
	
}
