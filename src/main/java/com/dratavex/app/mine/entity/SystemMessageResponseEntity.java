/*
 * Response filled from JSON by getInstance through JsonUtils.fromJson, holding a
 * SystemMessageEntity list and an is_yezhu string beside the inherited fields; only list is
 * exposed, through getList.
 */
package com.dratavex.app.mine.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class SystemMessageResponseEntity extends MessageResponseEntity {

	private ArrayList<SystemMessageEntity> list;


	private String is_yezhu;

	/**
	 * Builds an instance from a JSON response through JsonUtils.fromJson.
	 */
	public static SystemMessageResponseEntity getInstance(String jsonString) {

		return JsonUtils.fromJson(jsonString, SystemMessageResponseEntity.class);

	}

	public ArrayList<SystemMessageEntity> getList() {
		return list;
	}


}
