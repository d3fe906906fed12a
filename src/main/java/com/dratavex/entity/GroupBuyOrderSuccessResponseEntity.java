/*
 * Parses a JSON response carrying pid and payprice as text, on top of MessageResponseEntity's
 * fields. Both are getter-only, so payprice must be parsed before any arithmetic.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

public class GroupBuyOrderSuccessResponseEntity extends MessageResponseEntity {
	public static GroupBuyOrderSuccessResponseEntity getInstance(
			String jsonStr) {
		return JsonUtils.fromJson(jsonStr,
				GroupBuyOrderSuccessResponseEntity.class);
	}

	private String pid;
	private String payprice;
	
	public String getPid() {
		return pid;
	}
	
	public String getPayprice() {
		return payprice;
	}
	
}
