/*
 * Wraps one picurl String, exposed read-only through getPicurl.
 */
package com.dratavex.entity;

public class MineInformationPicEntity {
	private String picurl;

	public String getPicurl() {
		return picurl;
	}
}
