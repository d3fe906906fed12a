/*
 * Parses a repair-record response string with JsonUtils into this MessageResponseEntity subclass
 * and exposes its RepairsRecordEntity list.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

/**
 * @ClassName: RepairsRecordResponseEntity
 * @Description: TODO(维修记录返回数据实体类)
 */
public class RepairsRecordResponseEntity extends MessageResponseEntity {
	private ArrayList<RepairsRecordEntity> list;
	
	public static RepairsRecordResponseEntity getIntance(String data){
		return JsonUtils.fromJson(data, RepairsRecordResponseEntity.class);
	}
	
	public ArrayList<RepairsRecordEntity> getList() {
		// Returns the list as stored, which is null if parsing never set it.
		return list;
	}
}
