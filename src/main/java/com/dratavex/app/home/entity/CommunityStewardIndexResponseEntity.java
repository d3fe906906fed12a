/*
 * Parses the steward-index reply into the shared message fields, the item list and a
 * tenant-or-owner flag ("0" tenant, "1" owner per the field note), all returned as parsed with no
 * defaults.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class CommunityStewardIndexResponseEntity extends MessageResponseEntity{
	
	private  ArrayList<CommunityStewardIndexEntity> list;
	private  String is_yezhu;//0，租户，1,业主

	public static CommunityStewardIndexResponseEntity getInstance(String json)
	{
		return JsonUtils.fromJson(json, CommunityStewardIndexResponseEntity.class);
	}

	public ArrayList<CommunityStewardIndexEntity> getList() {
		return list;
	}

	public String getIs_yezhu() {
		return is_yezhu;
	}

}
