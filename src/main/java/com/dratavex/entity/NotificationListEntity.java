/*
 * Holds the notice-list reply: status, message, experience and score strings, plus the list of
 * NotificationEntity items. Instances come from getInstanceFromJson.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class NotificationListEntity implements Serializable{
	private String status;
	private String experience;
	private String score;
	private ArrayList<NotificationEntity> informList;
	private String msg;

	public static NotificationListEntity getInstanceFromJson(String json) {
		return JsonUtils.fromJson(json, NotificationListEntity.class);
	}

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public String getExperience() {
		return experience;
	}

	public String getScore() {
		return score;
	}

	/**
	 * The only setter here, so score is the only field that can be changed after parsing.
	 */
	public void setScore(String score) {
		this.score = score;
	}

	public ArrayList<NotificationEntity> getInformList() {
		return informList;
	}
}
