/*
 * Wraps one read-only img string, null when its key is absent.
 */
package com.dratavex.entity;

public class ImgEntity {
	private String img;

	public String getImg() {
		return img;
	}
}
