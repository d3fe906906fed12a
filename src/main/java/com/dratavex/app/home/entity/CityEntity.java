package com.dratavex.app.home.entity;

import java.util.ArrayList;

/**
 * One city with its districts; pinyin orders the city list and pinyinTitle is its section letter.
 */
public class CityEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String pinyin;
	private String pinyinTitle;
	private ArrayList<DistrictEntity> zone;

	public CityEntity(String name, String pinyin) {
		this.name = name;
		this.pinyin = pinyin;
		this.pinyinTitle = pinyin;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPinyin() {
		return pinyin;
	}

	public String getPinyinTitle() {
		return pinyinTitle;
	}

	public ArrayList<DistrictEntity> getZone() {
		return zone;
	}
}
