/*
 * Holds one news item, parsed from JSON. All getters return stored strings except getCreatetime,
 * which formats the stored epoch-seconds value on every call.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.DateUtils2;

public class NewsDetailEntity extends MessageResponseEntity{
	
	private String id;
	private String title;
	private String createtime;
	private String city;
	private String content;
	private String img1;
	
	public static NewsDetailEntity getInstance(String message) {
		NewsDetailEntity entity = JsonUtils.fromJson(message, NewsDetailEntity.class);
		return entity;
	}
	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	/**
	 * Parses createtime with Long.valueOf and formats it as "MM-dd HH:mm". A null or non-numeric
	 * createtime throws NumberFormatException instead of returning a string.
	 */
	public String getCreatetime() {
		long times = Long.valueOf(createtime);
		String strDateTime = DateUtils2.formatEpochSecondsPattern(times, "MM-dd HH:mm");
		return strDateTime;
	}
	public String getCity() {
		return city;
	}
	public String getContent() {
		return content;
	}
	public String getImg1() {
		return img1;
	}
	
	
	
	
}
