/*
 * Parses a decoration-plan detail reply into the shared message fields plus a single
 * DecoratePlanDetailEntity object, which getVolist returns as parsed.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

public class DecoratePlanDetailResponseEntity extends MessageResponseEntity
{
	private DecoratePlanDetailEntity volist;
	
	public static DecoratePlanDetailResponseEntity getIntance(String json)
	{
		return JsonUtils.fromJson(json, DecoratePlanDetailResponseEntity.class);
	}

	public DecoratePlanDetailEntity getVolist()
	{
		return volist;
	}
	
	
}
