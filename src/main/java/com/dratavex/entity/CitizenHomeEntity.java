/*
 * Serializable record of one home item. Its six string fields are read-only, and timeTag can be
 * set but not read back through this class.
 */
package com.dratavex.entity;

import java.io.Serializable;

public class CitizenHomeEntity implements Serializable {
	/**
	 * Fixed serial version id.
	 */
	private static final long serialVersionUID = 1L;
	private String s_picurl;
	private String title;
	private String datetime;
	private String id;
	private String content;
	private String h5content;
	private String timeTag;

	public String getS_picurl() {
		return s_picurl;
	}

	public String getTitle() {
		return title;
	}

	public String getDatetime() {
		return datetime;
	}

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getH5content() {
		return h5content;
	}

	public void setTimeTag(String timeTag) {
		this.timeTag = timeTag;
	}
}
