/*
 * Groups HandpickDetailEntity items under one date; getDate returns "0" when the date is null,
 * while getList returns null when unset.
 */
package com.dratavex.app.neighbor.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 精选总实体类
 * 
 */
public class HandpickEntity implements Serializable {
	// 时间
	private String date;

	// 精选详情集合
	private ArrayList<HandpickDetailEntity> list;

	public String getDate() {
		return date == null ? "0" : date;
	}

	public ArrayList<HandpickDetailEntity> getList() {
		return list;
	}
}
