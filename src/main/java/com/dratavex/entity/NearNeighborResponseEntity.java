/*
 * Holds the nearby-neighbor reply: status, message and a list of NearNeighborEntity. It exposes
 * only getters, so values come from the JSON parsed by getInstance.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class NearNeighborResponseEntity {
	private ArrayList<NearNeighborEntity> volist;
	private String status;
	private String msg;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public ArrayList<NearNeighborEntity> getVolist() {
		return volist;
	}

	/**
	 * Delegates to JsonUtils.fromJson and returns whatever object that call produces.
	 */
	public static NearNeighborResponseEntity getInstance(String json) {
		NearNeighborResponseEntity entity;
		entity = JsonUtils.fromJson(json, NearNeighborResponseEntity.class);
		return entity;
	}
}
