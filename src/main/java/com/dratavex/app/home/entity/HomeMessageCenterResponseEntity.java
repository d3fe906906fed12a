/*
 * Parses a message-center reply into the shared message fields plus one HomeMessageCenterEntity
 * block, which getMessage returns without a null check.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

public class HomeMessageCenterResponseEntity extends MessageResponseEntity
{
	private HomeMessageCenterEntity message;
	
	public static HomeMessageCenterResponseEntity getInstance(String json)
	{
		return JsonUtils.fromJson(json, HomeMessageCenterResponseEntity.class);
	}

	public HomeMessageCenterEntity getMessage()
	{
		return message;
	}
}
