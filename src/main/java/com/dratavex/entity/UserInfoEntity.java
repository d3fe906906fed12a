/*
 * Read-only profile record: isSetPaypwd, m_comface, nickname, qianming, shouhuo_addr, hangye,
 * xingzuo, qinggan and xingqu, all strings with no setters. isSetPaypwd is a string, not a
 * boolean, so any check on it compares text.
 */
package com.dratavex.entity;

public class UserInfoEntity {
	private String isSetPaypwd;
	private String m_comface;
	private String nickname;
	private String qianming;
	private String shouhuo_addr;
	private String hangye;
	private String xingzuo;
	private String qinggan;
	private String xingqu;

	public String getIsSetPaypwd() {
		return isSetPaypwd;
	}

	public String getM_comface() {
		return m_comface;
	}

	public String getNickname() {
		return nickname;
	}

	public String getQianming() {
		return qianming;
	}

	public String getShouhuo_addr() {
		return shouhuo_addr;
	}

	public String getHangye() {
		return hangye;
	}

	public String getXingzuo() {
		return xingzuo;
	}

	public String getQinggan() {
		return qinggan;
	}

	public String getXingqu() {
		return xingqu;
	}
}
