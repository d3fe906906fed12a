/*
 * Message response carrying a list of WuyeRepairRecordListEntity items; the static getIntance
 * parses a JSON string into it with JsonUtils.fromJson, and getList exposes the result.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class WuyeRepairsRecordEntity extends MessageResponseEntity {

	private ArrayList<WuyeRepairRecordListEntity> list;

	public ArrayList<WuyeRepairRecordListEntity> getList() {
		return list;
	}

	public static WuyeRepairsRecordEntity getIntance(String json) {
		return JsonUtils.fromJson(json,
				WuyeRepairsRecordEntity.class);
	}
}
