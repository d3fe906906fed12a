/*
 * Holds a member profile parsed from a string by getInstance; only nickname and avatar have
 * setters, and only the avatar getter transforms its value.
 */
package com.dratavex.app.neighbor.entity;

import com.dratavex.entity.UrlData;
import com.dratavex.utils.JsonUtils;

import java.io.Serializable;

/**
 * 会员信息
 */
public class MemberEntity implements Serializable {

	/* 用户昵称 */
	private String nickname;

	/* 用户头像 */
	private String m_comface;

	/* 用户的 sns 账号 */
	private String snsid;

	/* 性别 */
	private String sex;

	/* 情感状态 */
	private String qinggan;

	/* 星座 */
	private String xingzuo;

	public static MemberEntity getInstance(String data) {
		return JsonUtils.fromJson(data, MemberEntity.class);
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getM_comface() {
		// An avatar containing "http" is returned as is; anything else, such as "a.png", comes
		// back as SERVER_IMAGE_URL + "a.png".
		return (m_comface != null && m_comface.contains("http")) ? m_comface : UrlData.SERVER_IMAGE_URL + m_comface;
	}

	public void setM_comface(String m_comface) {
		this.m_comface = m_comface;
	}

	public String getSnsid() {
		return snsid;
	}

	public String getSex() {
		return sex;
	}

	public String getQinggan() {
		return qinggan;
	}

	public String getXingzuo() {
		return xingzuo;
	}
}
