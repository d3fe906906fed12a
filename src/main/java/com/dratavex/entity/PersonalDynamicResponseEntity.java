/*
 * Holds one page of personal posts: status, message, a next-start position and the list of
 * PersonalDynamicEntity. getInstance builds it from JSON.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class PersonalDynamicResponseEntity {
	private int status;
	private String msg;
	/**
	 * status and this field are ints, so they read 0 whenever they have not been assigned.
	 */
	private int nextstart;
	private ArrayList<PersonalDynamicEntity> list;
	
	public static PersonalDynamicResponseEntity getInstance(String message) {
		PersonalDynamicResponseEntity entity = JsonUtils.fromJson(message, PersonalDynamicResponseEntity.class);
		return entity;
	}
	
	public int getStatus() {
		return status;
	}
	public String getMsg() {
		return msg;
	}
	public int getNextstart() {
		return nextstart;
	}
	public ArrayList<PersonalDynamicEntity> getList() {
		return list;
	}
	

}
