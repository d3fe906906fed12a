/*
 * Turns a response string into status, msg and a list of FansNeighborEntity by passing it to
 * JsonUtils.fromJson with this class as the target. The fields have getters only, and the list
 * getter returns the stored list itself.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class FansNeighborListResponseEntity {
    private String status;
    private String msg;
    private ArrayList<FansNeighborEntity> volist;

	public static FansNeighborListResponseEntity getInstance(String data) {
        return JsonUtils.<FansNeighborListResponseEntity> fromJson(
                data, FansNeighborListResponseEntity.class);
    }
	public String getStatus() {
		return status;
	}
	public String getMsg() {
		return msg;
	}
	public ArrayList<FansNeighborEntity> getVolist() {
		return volist;
	}




}
