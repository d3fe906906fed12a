/*
 * Read-only string record of one comment: picture, content, nickname, update time and grade.
 * Nothing is parsed or checked.
 */
package com.dratavex.entity;

public class BusinessCommentEntity {
	private String picurl;
	private String content;
	private String nickname;
	private String updatetime;
	private String grade;

	public String getPicurl() {
		return picurl;
	}

	public String getContent() {
		return content;
	}

	public String getNickname() {
		return nickname;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public String getGrade() {
		return grade;
	}
}
