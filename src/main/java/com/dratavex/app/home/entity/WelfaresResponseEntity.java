/*
 * Message response carrying a list of WelfaresEntity items; getIntance builds it from a JSON
 * string via JsonUtils.fromJson, and getList returns that list.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class WelfaresResponseEntity extends MessageResponseEntity {
	private ArrayList<WelfaresEntity> list;
	public static WelfaresResponseEntity getIntance(String json) {
		return JsonUtils.fromJson(json,
				WelfaresResponseEntity.class);
	}
	public ArrayList<WelfaresEntity> getList() {
		return list;
	}


}
