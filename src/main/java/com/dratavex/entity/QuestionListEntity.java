/*
 * Holds one listed entry as six read-only Strings, and the object can be passed with Java
 * serialization.
 */
package com.dratavex.entity;

import java.io.Serializable;

public class QuestionListEntity implements Serializable {
	/**
	 * All fields are Strings, which serialize without extra support; the fixed serialVersionUID
	 * keeps the stream identifier stable.
	 */
	private static final long serialVersionUID = 1L;
	private String content;
	private String createtime;
	private String state;
	private String picurl;
	private String id;
	private String govid;

	public String getContent() {
		return content;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getState() {
		return state;
	}

	public String getPicurl() {
		return picurl;
	}

	public String getId() {
		return id;
	}

	public String getGovid() {
		return govid;
	}
}
