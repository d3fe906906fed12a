/*
 * Parses a decoration-plan reply into the shared message fields plus a list of DecoratePlanEntity
 * items, which getRes returns as parsed with no null check.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class DecoratePlanResponseEntity extends MessageResponseEntity
{
	private ArrayList<DecoratePlanEntity> res;
	
	public static DecoratePlanResponseEntity getIntance(String json)
	{
		return JsonUtils.fromJson(json, DecoratePlanResponseEntity.class);
	}

	public ArrayList<DecoratePlanEntity> getRes()
	{
		return res;
	}
	
}
