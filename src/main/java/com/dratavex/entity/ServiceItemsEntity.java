/*
 * Holds one service item as eight read-only Strings, including two picture paths and the fields
 * isshow and jump.
 */
package com.dratavex.entity;

public class ServiceItemsEntity {
	private String name;
	private String type;
	private String picurl;
	private String picurl2;
	/**
	 * fuwunum is text and needs parsing before any arithmetic.
	 */
	private String fuwunum;
	private String isshow;
	private String jump;
	private String id;

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getPicurl() {
		return picurl;
	}

	public String getPicurl2() {
		return picurl2;
	}

	public String getFuwunum() {
		return fuwunum;
	}

	public String getIsshow() {
		return isshow;
	}

	public String getJump() {
		return jump;
	}

	public String getId() {
		return id;
	}
}
