package com.dratavex.app.mine.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class ManageMessageResponseEntity extends MessageResponseEntity {
	private ArrayList<ManageMessageEntity> message_list;
	
	 /**
	  * Builds an instance from a JSON response; the cast relies on JsonUtils.fromJson returning
	  * the class it is given.
	  */
	 public static ManageMessageResponseEntity getInstance(String jsonString) {

	        ManageMessageResponseEntity entity = JsonUtils.fromJson(jsonString, ManageMessageResponseEntity.class);
	        return entity;

	    }

	public ArrayList<ManageMessageEntity> getMessage_list() {
		return message_list;
	}
	 
}
