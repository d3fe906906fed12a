/*
 * Wraps a neighbor-reminder reply: a status, a message and a RemindNeighborEntity list.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

/**
 * 获取提醒邻居返回Entity
 */
public class RemindNeighborResponseEntity {

	private String status;
	private String msg;
	private ArrayList<RemindNeighborEntity> volist; 
	
	/**
	 * Parses with JsonUtils.fromJson. With no setters, the fields can only be filled from the
	 * JSON.
	 */
	public static RemindNeighborResponseEntity getInstance(String json) {
		return JsonUtils.fromJson(json, RemindNeighborResponseEntity.class);
	}
	
	public String getStatus() {
		return status;
	}
	
	public String getMsg() {
		return msg;
	}

	public ArrayList<RemindNeighborEntity> getVolist() {
		return volist;
	}
	
}
