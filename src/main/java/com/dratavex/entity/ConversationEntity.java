/*
 * Read-only record whose every field, including unread and types, is kept as a string, so callers
 * parse any number themselves and see null for a missing key.
 */
package com.dratavex.entity;

public class ConversationEntity {
	private String nickname;
	private String updatetime;
	private String picurl;
	private String unread;
	private String types;
	private String content;
	private String f_id;
	/**
	 * user_a and user_b are stored side by side; nothing here decides which of them is the current
	 * user.
	 */
	private String user_a;
	private String user_b;

	public String getNickname() {
		return nickname;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public String getPicurl() {
		return picurl;
	}

	public String getUnread() {
		return unread;
	}

	public String getTypes() {
		return types;
	}

	public String getContent() {
		return content;
	}

	public String getF_id() {
		return f_id;
	}

	public String getUser_a() {
		return user_a;
	}

	public String getUser_b() {
		return user_b;
	}
}
