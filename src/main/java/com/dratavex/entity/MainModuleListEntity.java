/*
 * Describes one module entry with seven String fields. All of them except isopen have setters, so
 * isopen can only arrive without going through this class's methods.
 */
package com.dratavex.entity;

public class MainModuleListEntity {
	private String name;
	private String key;
	private String module_pic;
	private String url;
	private String isopen;
	private String id;
	/**
	 * sort is text, so ordering by it compares characters: "10" comes before "9" unless it is
	 * parsed to a number first.
	 */
	private String sort;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getModule_pic() {
		return module_pic;
	}

	public void setModule_pic(String module_pic) {
		this.module_pic = module_pic;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIsopen() {
		return isopen;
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
}
