/*
 * Read-only record of id, title, updatetime, datetime, m_picurl and s_picurl strings; with no
 * setter or assigning constructor, fields stay null unless set from outside its methods.
 */
package com.dratavex.entity;

public class CommunityNewsEntity {

	private String id;

	private String title;

	private String updatetime;
	private String datetime;
	private String m_picurl;
	private String s_picurl;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public String getDatetime() {
		return datetime;
	}

	public String getM_picurl() {
		return m_picurl;
	}

	public String getS_picurl() {
		return s_picurl;
	}
}
