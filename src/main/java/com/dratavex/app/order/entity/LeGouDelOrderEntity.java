/*
 * Holds a member id and a list of order ids, and turns them into a JSON string through JsonUtils.
 */
package com.dratavex.app.order.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class LeGouDelOrderEntity {

	private String mid;// 会员id
	private ArrayList<String> sids; // 订单ID
			
	public LeGouDelOrderEntity(String mid, ArrayList<String> sids) {
		super();
		this.mid = mid;
		this.sids = sids;
	}

	/** 获取ToJson */
	public static String getDataJson(LeGouDelOrderEntity entity) {
		return JsonUtils.objectToJson(entity);
	}
	
}
