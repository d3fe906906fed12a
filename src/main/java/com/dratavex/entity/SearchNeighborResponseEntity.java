/*
 * Wraps a neighbor search reply: a status, a message and a SearchNeighborEntity list.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

/**
 * 搜索邻居返回Entity
 */
public class SearchNeighborResponseEntity {

	private String status;
	private String msg;
	private ArrayList<SearchNeighborEntity> volist; 
	
	/**
	 * Parses with JsonUtils.fromJson. With no setters, the fields can only be filled from the
	 * JSON.
	 */
	public static SearchNeighborResponseEntity getInstance(String json) {
		return JsonUtils.fromJson(json, SearchNeighborResponseEntity.class);
	}
	
	public String getStatus() {
		return status;
	}
	
	public String getMsg() {
		return msg;
	}

	public ArrayList<SearchNeighborEntity> getVolist() {
		return volist;
	}
	
}
