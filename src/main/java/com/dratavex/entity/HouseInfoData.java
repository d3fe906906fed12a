/*
 * Holds two count values as read-only text, serving as the data payload of HouseInfoEntity.
 */
package com.dratavex.entity;

public class HouseInfoData {

	private String rental_cnt;
	private String sell_cnt;
	public String getRental_cnt() {
		return rental_cnt;
	}
	public String getSell_cnt() {
		return sell_cnt;
	}
	
}
