/*
 * Parses the estate-list reply and hands out its three parts, with null replaced by empty values:
 * the default estate, the switch-history list and the search results. getEstateList chooses
 * between the two lists by its flag.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

/**
 * 获取楼盘列表返回参数
 */
public class SelectEstateResponseEntity extends MessageResponseEntity {
	private SelectEstateEntity ncestate;
	private ArrayList<SelectEstateEntity> multiEstateList;
	private ArrayList<SelectEstateEntity> results;

	public static SelectEstateResponseEntity getInstance(String json) {
		return JsonUtils.fromJson(json, SelectEstateResponseEntity.class);
	}

	public ArrayList<SelectEstateEntity> getEstateList(boolean isFromSearch) {
		return isFromSearch ? getResults() : getMultiEstateList();
	}

	/**
	 * 从搜索列表返回列表
	 */
	private ArrayList<SelectEstateEntity> getResults() {
		// A fresh empty list is returned on null and is not stored, so items added to it are not
		// kept.
		return results == null ? new ArrayList<SelectEstateEntity>() : results;
	}

	/**
	 * 从楼盘列表返回列表
	 */
	private ArrayList<SelectEstateEntity> getMultiEstateList() {
		// Each call overwrites the group title of every history entry, so a title set elsewhere
		// does not survive.
		if (multiEstateList != null) {
			for (SelectEstateEntity select : multiEstateList) {
				select.setGroupTitle("切换记录");
			}
		}
		return multiEstateList == null ? new ArrayList<SelectEstateEntity>() : multiEstateList;
	}

	/**
	 * 获得默认楼
	 */
	public SelectEstateEntity getNcEstate() {
		return this.ncestate == null ? new SelectEstateEntity() : this.ncestate;
	}
}
