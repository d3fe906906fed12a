/*
 * Parses a reply that reports whether a payment password is set, adding one int flag to the shared
 * message fields.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

public class CheckIsSetPayPwdResponseEntity extends MessageResponseEntity
{
	/**
	 * A primitive int, so when nothing sets it the value is 0 rather than null.
	 */
	private int is_setPaypwd;
	
	public static CheckIsSetPayPwdResponseEntity getIntance(String json)
	{
		return JsonUtils.fromJson(json, CheckIsSetPayPwdResponseEntity.class);
	}


	public int getIs_setPaypwd()
	{
		return is_setPaypwd;
	}
	

	public void setIs_setPaypwd(int is_setPaypwd)
	{
		this.is_setPaypwd = is_setPaypwd;
	}

}
