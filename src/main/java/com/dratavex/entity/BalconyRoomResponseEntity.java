/*
 * Extends MessageResponseEntity with a list of BalconyRoomEntity items; getInstance builds one
 * from a JSON string through JsonUtils.fromJson.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

/**
 * 阳台及房间数量响应数据
 * 
 */
public class BalconyRoomResponseEntity extends MessageResponseEntity {

	private ArrayList<BalconyRoomEntity> list;

	/**
	 * 字符串转成对象
	 */
	public static BalconyRoomResponseEntity getInstance(String str) {
		return JsonUtils.fromJson(str, BalconyRoomResponseEntity.class);
	}

	public ArrayList<BalconyRoomEntity> getList() {
		return list;
	}

}
