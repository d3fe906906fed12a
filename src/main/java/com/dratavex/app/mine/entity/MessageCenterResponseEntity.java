package com.dratavex.app.mine.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class MessageCenterResponseEntity extends MessageResponseEntity {
	private ArrayList<MessageCenterEntity> message_list;

	/**
	 * Builds an instance from a JSON response; the cast relies on JsonUtils.fromJson returning the
	 * class it is given.
	 */
	public static MessageCenterResponseEntity getInstance(String jsonString) {

		MessageCenterResponseEntity entity = JsonUtils.fromJson(jsonString, MessageCenterResponseEntity.class);
		return entity;

	}

	public ArrayList<MessageCenterEntity> getMessage_list() {
		return message_list;
	}

}
