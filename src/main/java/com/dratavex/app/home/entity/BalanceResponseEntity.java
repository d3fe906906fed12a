/*
 * Parses a balance reply into the shared message fields plus a balance string, built by JsonUtils
 * in getInstance.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

public class BalanceResponseEntity extends MessageResponseEntity
{
	private String balance;
	
	public static BalanceResponseEntity getInstance(String json){
		return JsonUtils.fromJson(json, BalanceResponseEntity.class);
	}

	public String getBalance()
	{
		// A missing balance reads as "0", so callers can show it without a null check; an empty
		// string is returned unchanged.
		return balance==null?"0":balance;
	}

	public void setBalance(String balance)
	{
		this.balance = balance;
	}
	
}
