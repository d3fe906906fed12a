/*
 * Holds figureurl_qq_2, nickname and gender as read-only Strings, each null until filled from
 * outside.
 */
package com.dratavex.entity;

public class QQUserInfoEntity {
	private String figureurl_qq_2;
	private String nickname;
	private String gender;

	public String getFigureurl_qq_2() {
		return figureurl_qq_2;
	}

	public String getNickname() {
		return nickname;
	}

	public String getGender() {
		return gender;
	}
}
