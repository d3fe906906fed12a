/*
 * Pairs a city name with a pinyin string, both fixed at construction since no setters exist, and
 * derives a one-letter heading from the pinyin.
 */
package com.dratavex.entity;

import java.io.Serializable;

/**
 * 城市：名称和拼音
 */
public class CityEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String pinyin;

	public CityEntity(String name, String pinyin) {
		this.name = name;
		this.pinyin = pinyin;
	}

	public String getName() {
		return name;
	}

	public String getPinyin() {
		return pinyin;
	}

	/**
	 * 拼音首字母（大写），用作城市列表的分组标题
	 */
	public String getPinyinTitle() {
		// Takes the first character and upper-cases it in the default locale, so "beijing" gives
		// "B"; a null or empty pinyin yields "" instead of throwing.
		return pinyin == null || pinyin.length() == 0 ? "" : pinyin.substring(0, 1).toUpperCase();
	}
}
