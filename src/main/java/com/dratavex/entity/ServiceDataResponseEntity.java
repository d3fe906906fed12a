/*
 * Parses the life-service reply into a status, the common services and the nearby categories, and
 * returns both lists as non-null.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

/**
 * 获取生活服务列表返回数据
 */
public class ServiceDataResponseEntity {
	private String status;
	private ArrayList<ServiceDataEntity> changyong;// 第一部分 常用
	private ArrayList<ServiceTypeDataEntity> zhoubiantype;// 第二部分 周边便利类目

	public static ServiceDataResponseEntity getInstance(String json) {
		return JsonUtils.fromJson(json, ServiceDataResponseEntity.class);
	}

	public String getStatus() {
		return status;
	}

	public ArrayList<ServiceDataEntity> getService1() {
		// A null list is replaced by a stored empty one, so later calls return the same list and
		// items added to it remain.
		if (changyong == null) {
			changyong = new ArrayList<ServiceDataEntity>();
		}
		return changyong;
	}

	public ArrayList<ServiceTypeDataEntity> getService2() {
		if (zhoubiantype == null) {
			zhoubiantype = new ArrayList<ServiceTypeDataEntity>();
		}
		return zhoubiantype;
	}
}
