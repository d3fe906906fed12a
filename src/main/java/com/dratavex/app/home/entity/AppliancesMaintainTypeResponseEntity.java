/*
 * Parses an appliance-maintenance reply into the shared message fields plus a list of maintenance
 * types; getIntance delegates to JsonUtils, and getVolist returns the list as parsed with no null
 * check.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class AppliancesMaintainTypeResponseEntity extends MessageResponseEntity
{
	private ArrayList<AppliancesMaintainTypeEntity> volist;
	
	public static AppliancesMaintainTypeResponseEntity getIntance(String json)
	{
		return JsonUtils.fromJson(json, AppliancesMaintainTypeResponseEntity.class);
	}

	public ArrayList<AppliancesMaintainTypeEntity> getVolist()
	{
		return volist;
	}
	
}
