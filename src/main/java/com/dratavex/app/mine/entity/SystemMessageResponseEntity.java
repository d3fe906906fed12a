package com.dratavex.app.mine.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class SystemMessageResponseEntity extends MessageResponseEntity {

	private ArrayList<SystemMessageEntity> list;


	private String is_yezhu;

	/**
	 * Builds an instance from a JSON response; the cast relies on JsonUtils.fromJson returning the
	 * class it is given.
	 */
	public static SystemMessageResponseEntity getInstance(String jsonString) {

		SystemMessageResponseEntity entity = JsonUtils.fromJson(jsonString, SystemMessageResponseEntity.class);
		return entity;

	}

	public ArrayList<SystemMessageEntity> getList() {
		return list;
	}


}
