/*
 * Holds the parsed reply for the handpicked list. getInstance turns the JSON text into this class
 * through JsonUtils, and the list sits beside the fields inherited from MessageResponseEntity.
 */
package com.dratavex.app.neighbor.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 邻里精选的返回：按日期分组的精选列表
 */
public class HandpickResponseEntity extends MessageResponseEntity implements Serializable {

	/* 精选列表 */
	private ArrayList<HandpickEntity> choicenessList;

	/**
	 * Parses the reply (or the cached reply); null or bad JSON gives null.
	 */
	public static HandpickResponseEntity getInstance(String data) {
		return JsonUtils.fromJson(data, HandpickResponseEntity.class);
	}

	/**
	 * Returns the held list itself, not a copy, so a caller's changes alter this object.
	 */
	public ArrayList<HandpickEntity> getChoicenessList() {
		return choicenessList;
	}
}
