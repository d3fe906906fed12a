/*
 * Server response wrapper that adds a door list to MessageResponseEntity; getInstance parses it
 * from JSON, and getList may return null when the list was not set.
 */
package com.dratavex.device.door.entiy;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

/**
 * 家居，设备门禁
 */
public class SmartDoorResponseEntity extends MessageResponseEntity {
	public static SmartDoorResponseEntity getInstance(String result) {
		return JsonUtils.fromJson(result,SmartDoorResponseEntity.class);
	}
	ArrayList<SmartDoorEntity> list;

	public ArrayList<SmartDoorEntity> getList() {
		return list;
	}
}
