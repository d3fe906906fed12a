/*
 * Wraps one read-only img string, null when its key is absent.
 */
package com.dratavex.entity;

public class HouseAdsEntity {
	private String img;

	public String getImg() {
		return img;
	}
}
