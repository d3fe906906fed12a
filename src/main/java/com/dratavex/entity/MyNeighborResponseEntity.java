/*
 * Wraps the neighbor-list reply: a status string, the list of MyNeighborEntity items and a
 * new-follower count. There are no setters, so instances come only from getInstance.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

/**
 * Function: 我的邻居返回值
 */
public class MyNeighborResponseEntity {
	private String status;
	private ArrayList<MyNeighborEntity> volist;
	private String newfans;
	public String getStatus() {
		return status;
	}
	public ArrayList<MyNeighborEntity> getVolist() {
		return volist;
	}
	//新增关注人数
	public String getNewfans() {
		return newfans;
	}
	
	/**
	 * Parses the JSON text into this type through JsonUtils.fromJson.
	 */
	public static MyNeighborResponseEntity getInstance(String data) {
		return JsonUtils.fromJson(data, MyNeighborResponseEntity.class);
	}
	
}
