/*
 * Parses a response string through JsonUtils.fromJson into status, a happylist of FunTimeEntity
 * and score. getInstance is static, and only score can be changed afterwards, through its setter.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class FunTimeEntityResponseEntity {
    private String status;
    private ArrayList<FunTimeEntity> happylist;
    private String score;

	public static FunTimeEntityResponseEntity getInstance(String data) {
        return JsonUtils.<FunTimeEntityResponseEntity> fromJson(
                data, FunTimeEntityResponseEntity.class);
    }
	public String getStatus() {
		return status;
	}
	public ArrayList<FunTimeEntity> getHappylist() {
		return happylist;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}



}
