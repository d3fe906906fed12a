/*
 * Holds one letter entry with sender, text, time and avatar fields, all Strings exposed only
 * through getters.
 */
package com.dratavex.entity;

public class ManagementLetter {
	private String mid;
	/**
	 * wdCount is text, not a number, so callers must parse it before counting with it.
	 */
	private String wdCount;
	private String nickname;
	private String content;
	private String createtime;
	private String s_comface;

	public String getMid() {
		return mid;
	}

	public String getWdCount() {
		return wdCount;
	}

	public String getNickname() {
		return nickname;
	}

	public String getContent() {
		return content;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getS_comface() {
		return s_comface;
	}
}
