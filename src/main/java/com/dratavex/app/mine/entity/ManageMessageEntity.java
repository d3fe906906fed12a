/*
 * Holds one category of property-management messages for display: id, type and type name, name,
 * latest text, picture, red-point value and url, all as text and with getters only.
 */
package com.dratavex.app.mine.entity;

import java.io.Serializable;

/** 物业管理消息的一类：类型、名称、最新内容、未读数 */
public class ManageMessageEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String message_type;
	private String message_type_name;
	private String name;
	private String msg;
	private String picurl;
	/**
	 * redpoint is text, not a number, so a caller must parse or compare it as a string.
	 */
	private String redpoint;
	/**
	 * The url is only carried here; nothing in this class reads it.
	 */
	private String url;

	public String getId() {
		return id;
	}

	public String getMessage_type() {
		return message_type;
	}

	public String getMessage_type_name() {
		return message_type_name;
	}

	public String getName() {
		return name;
	}

	public String getMsg() {
		return msg;
	}

	public String getPicurl() {
		return picurl;
	}

	public String getRedpoint() {
		return redpoint;
	}

	public String getUrl() {
		return url;
	}

}
