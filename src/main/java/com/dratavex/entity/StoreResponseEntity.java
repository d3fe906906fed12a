/*
 * Cart response parsed from JSON by getInstance through JsonUtils.fromJson: two score strings and
 * an ArrayList of StoreEntity groups, all read-only after parsing.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class StoreResponseEntity extends MessageResponseEntity {
	private String total_score;
	private String my_score;
	private ArrayList<StoreEntity> cartlist;

	public static StoreResponseEntity getInstance(String json) {
		return JsonUtils.fromJson(json, StoreResponseEntity.class);
	}

	public String getTotal_score() {
		return total_score;
	}

	public String getMy_score() {
		return my_score;
	}

	public ArrayList<StoreEntity> getCartlist() {
		return cartlist;
	}
}
