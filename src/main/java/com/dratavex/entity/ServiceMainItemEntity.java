/*
 * Serializable holder of name and picurl, read only through getters; nothing here sets them.
 */
package com.dratavex.entity;

import java.io.Serializable;

public class ServiceMainItemEntity implements Serializable {
	private String name;
	private String picurl;

	public String getName() {
		return name;
	}

	public String getPicurl() {
		return picurl;
	}
}
