/*
 * Parses a JSON response into a list of GroupBuyOrderListEntity, on top of MessageResponseEntity's
 * fields. The list has a getter only and stays null when unfilled.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class GroupBuyOrderListResponseEntity extends MessageResponseEntity {
	public static GroupBuyOrderListResponseEntity getInstance(
			String jsonStr) {
		return JsonUtils.fromJson(jsonStr,
				GroupBuyOrderListResponseEntity.class);
	}
	private ArrayList<GroupBuyOrderListEntity> list;

	public ArrayList<GroupBuyOrderListEntity> getList() {
		return list;
	}

}
