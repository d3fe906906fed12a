/*
 * Holds the status, isadd and jifen strings of a JSON reply and builds itself from raw JSON text.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

public class IntegralAuctionResponseEntity {
	private String status;
	private String isadd;
	private String jifen;

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getIsadd() {
		return isadd;
	}
	public void setIsadd(String isadd) {
		this.isadd = isadd;
	}
	public String getJifen() {
		return jifen;
	}
	public void setJifen(String jifen) {
		this.jifen = jifen;
	}
	
	
	/**
	 * Delegates to JsonUtils.fromJson, so each field is filled only when its name matches a JSON
	 * key exactly. What comes back for bad input depends on that helper.
	 */
	public static IntegralAuctionResponseEntity getInstance(String json) {
		IntegralAuctionResponseEntity entity = JsonUtils.fromJson(json,
				IntegralAuctionResponseEntity.class);
		return entity;
	}
}
