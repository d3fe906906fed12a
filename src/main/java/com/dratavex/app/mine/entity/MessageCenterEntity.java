/*
 * Holds one message-center category with getters only; every field, the unread count included, is
 * kept as text.
 */
package com.dratavex.app.mine.entity;

import java.io.Serializable;

/** 消息中心的一类消息：分类、类型、最新内容、未读数 */
public class MessageCenterEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * Category and type are separate text fields, and message_type_name is stored next to the type
	 * as its readable name.
	 */
	private String message_category;
	private String message_type;
	private String message_type_name;
	private String message_content;
	private String redpoint;

	public String getId() {
		return id;
	}

	public String getMessage_category() {
		return message_category;
	}

	public String getMessage_type() {
		return message_type;
	}

	public String getMessage_type_name() {
		return message_type_name;
	}

	public String getMessage_content() {
		return message_content;
	}

	public String getRedpoint() {
		return redpoint;
	}

}
