/*
 * Parses an appliance-cleaning reply into the shared message fields plus a list of cleaning types;
 * getIntance delegates to JsonUtils, and getVolist returns the list as parsed with no null check.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class AppliancesCleanTypeResponseEntity extends MessageResponseEntity
{
	private ArrayList<AppliancesCleanTypeEntity> volist;
	
	public static AppliancesCleanTypeResponseEntity getIntance(String json)
	{
		return JsonUtils.fromJson(json, AppliancesCleanTypeResponseEntity.class);
	}

	public ArrayList<AppliancesCleanTypeEntity> getVolist()
	{
		return volist;
	}
	
}
