/*
 * Carries one record of url, content, title, picture and related strings plus a nested pjson
 * object. Only url, content and linktype have setters, so only those three can change after it is
 * filled.
 */
package com.dratavex.entity;

import java.io.Serializable;

public class CommonAdsEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Java serialization of this object also writes pjson, so a non-null pjson needs
	 * AdsPJsonEntity to be Serializable or writing throws NotSerializableException.
	 */
	private AdsPJsonEntity pjson;
	private String url;
	private String content;
	private String title;
	private String type;
	private String picture;
	private String lock_click;
	private String linktype;

	public AdsPJsonEntity getPjson() {
		return pjson;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getPicture() {
		return picture;
	}

	public String getLock_click() {
		return lock_click;
	}

	public String getLinktype() {
		return linktype;
	}

	public void setLinktype(String linktype) {
		this.linktype = linktype;
	}
}
