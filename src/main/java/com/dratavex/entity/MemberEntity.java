/*
 * Holds five profile Strings, snsid through m_comface, exposed read-only with no setters, so each
 * stays null unless filled from outside.
 */
package com.dratavex.entity;

public class MemberEntity {
	private String snsid;
	private String qinggan;
	private String xingzuo;
	private String sex;
	private String m_comface;

	public String getSnsid() {
		return snsid;
	}

	public String getQinggan() {
		return qinggan;
	}

	public String getXingzuo() {
		return xingzuo;
	}

	public String getSex() {
		return sex;
	}

	public String getM_comface() {
		return m_comface;
	}
}
