/*
 * Extends the base reply with a QingXiTypeEntity list, detail and balance; getIntance parses JSON
 * into this type through JsonUtils.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class QingXiEntity extends MessageResponseEntity {
	private ArrayList<QingXiTypeEntity> volist;
	private String detail;
	private String balance;

	public ArrayList<QingXiTypeEntity> getVolist() {
		return volist;
	}

	public String getDetail() {
		return detail;
	}

	public String getBalance() {
		return balance;
	}

	public static QingXiEntity getIntance(String json) {
		return JsonUtils.fromJson(json, QingXiEntity.class);
	}
}
