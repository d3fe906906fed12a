/*
 * Mutable entry of eight string fields that callers may build or edit by hand, since every field
 * but type has a setter.
 */
package com.dratavex.entity;

public class EstateColumnListEntity {
	private String picurl;
	private String key;
	private String name;
	/**
	 * type has only a getter, so an entry built by hand keeps type null; only reflection-based
	 * parsing sets it.
	 */
	private String type;
	private String id;
	/**
	 * sort is stored as text; compared as strings "10" comes before "9", so numeric ordering needs
	 * the caller to parse it first.
	 */
	private String sort;
	private String content;
	/**
	 * date is a plain string too; nothing here checks or converts its format.
	 */
	private String date;

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
