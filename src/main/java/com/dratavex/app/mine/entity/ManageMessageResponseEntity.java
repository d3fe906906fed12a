/*
 * Response holding a list of ManageMessageEntity items: getInstance hands the JSON text to
 * JsonUtils.fromJson, which fills this class and its inherited MessageResponseEntity fields, and
 * getMessage_list returns the parsed list.
 */
package com.dratavex.app.mine.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class ManageMessageResponseEntity extends MessageResponseEntity {
	private ArrayList<ManageMessageEntity> message_list;
	
	 /**
	  * Builds an instance from a JSON response through JsonUtils.fromJson.
	  */
	 public static ManageMessageResponseEntity getInstance(String jsonString) {

	        return JsonUtils.fromJson(jsonString, ManageMessageResponseEntity.class);

	    }

	public ArrayList<ManageMessageEntity> getMessage_list() {
		return message_list;
	}
	 
}
