/*
 * Response holding a list of MessageCenterEntity items: getInstance maps the JSON text through
 * JsonUtils.fromJson onto this class and its MessageResponseEntity fields, and getMessage_list
 * returns the parsed list.
 */
package com.dratavex.app.mine.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class MessageCenterResponseEntity extends MessageResponseEntity {
	private ArrayList<MessageCenterEntity> message_list;

	/**
	 * Builds an instance from a JSON response through JsonUtils.fromJson.
	 */
	public static MessageCenterResponseEntity getInstance(String jsonString) {

		return JsonUtils.fromJson(jsonString, MessageCenterResponseEntity.class);

	}

	public ArrayList<MessageCenterEntity> getMessage_list() {
		return message_list;
	}

}
