/*
 * Wraps a NewsDetailEntity inside the usual reply fields.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

public class NewsDetailResponseEntity extends MessageResponseEntity{
	
	/**
	 * Despite its name, this field holds the whole news detail object, not a date value.
	 */
	private NewsDetailEntity date;
	
	public static NewsDetailResponseEntity getInstance(String message) {
		NewsDetailResponseEntity entity = JsonUtils.fromJson(message, NewsDetailResponseEntity.class);
		return entity;
	}
	public NewsDetailEntity getDate() {
		return date;
	}
	
	
}
