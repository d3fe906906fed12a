/*
 * Parses a user-info reply into the shared message fields plus one GrubUserInfoEntity object,
 * which getList returns as parsed.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

public class GrubUserInfoResponseEntity extends MessageResponseEntity
{
	private  GrubUserInfoEntity list;
	public static GrubUserInfoResponseEntity getIntance(String json)
	{
		return JsonUtils.fromJson(json, GrubUserInfoResponseEntity.class);
	}

	public GrubUserInfoEntity getList()
	{
		return list;
	}
	
}
