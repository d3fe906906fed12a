/*
 * Wraps a parsed response holding an int status and a list of GenTieData, built only from JSON
 * through getInstance. There are no setters, and list is null when unfilled.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class GenTieEntity {

	private int status;
	private ArrayList<GenTieData> list;
	
	
	public static GenTieEntity getInstance(String jsonStr) {
		return JsonUtils.fromJson(jsonStr, GenTieEntity.class);
	}


	public int getStatus() {
		return status;
	}


	public ArrayList<GenTieData> getList() {
		return list;
	}
	
}
