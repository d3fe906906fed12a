/*
 * Picture entry set once through the constructor, which takes id before picurl. id has no getter,
 * so only picurl can be read.
 */
package com.dratavex.entity;

public class UserInfoPicEntity {
	private String picurl;
	private String id;

	public UserInfoPicEntity(String id, String picurl) {
		this.id = id;
		this.picurl = picurl;
	}

	public String getPicurl() {
		return picurl;
	}
}
