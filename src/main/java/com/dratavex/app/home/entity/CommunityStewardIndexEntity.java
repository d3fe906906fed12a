/*
 * Holds one steward-index item filled from JSON and supplies values ready for display. The URL
 * never reads as null, the red-point value falls back to "0", and the picture path gets the image
 * server base prepended. The other getters return fields unchanged, and the class has no setters.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.UrlData;

public class CommunityStewardIndexEntity {
 
	
	private  String id;
	private String redpoint;
	private String version;
	private String is_show;
	private String message_type;
	private String message_category;
	private String name;
	/** Unread count shown on the item; "0" hides the badge. */
	private String num;
	
	private String picurl;
	private String sort;
	private String createtime;
	private String url;
	
	
	
	public String getUrl() {
		return url==null?"":url;
	}
	public String getId() {
		return id;
	}
	public String getRedpoint() {
		// Both null and "" map to "0", so callers can test for "0" to hide the dot.
		return redpoint==null||"".equals(redpoint)?"0":redpoint;
	}
	public String getVersion() {
		return version;
	}
	public String getMessage_category() {
		return message_category;
	}
	public String getMessage_type() {
		return message_type;
	}
	public String getNum() {
		return num;
	}

	public String getName() {
		return name;
	}
	public String getPicurl() {
		// The base is prepended on every call; a null picurl produces the base followed by the
		// text "null".
		return UrlData.SERVER_IMAGE_URL+picurl;
	}
	public String getSort() {
		return sort;
	}
	public String getIs_show() {
		return is_show;
	}
	public String getCreatetime() {
		return createtime;
	}

	
}
