/*
 * Parses a city-list reply and hands out its cities sorted by the first letter of their pinyin.
 * getDataJson replaces a missing list with an empty one and sorts the stored list in place on
 * every call, so callers get the same list object the entity keeps.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.CityEntity;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CityListResponseEntity extends MessageResponseEntity {
	
	private ArrayList<CityEntity>  dataJson;
	
	public static CityListResponseEntity getInstance(String json)
	{
		return JsonUtils.fromJson(json, CityListResponseEntity.class);
	}

	public ArrayList<CityEntity> getDataJson() {
		if(dataJson == null){
			dataJson = new ArrayList<CityEntity>();
		}
		// Collections.sort is stable, so cities that share a first letter keep their parsed order;
		// for example, Beijing followed by Baoding stays in that order.
		Collections.sort(dataJson, comparator);
		return dataJson;
	}



	private Comparator comparator = new Comparator<CityEntity>() {
		/*
		 * 返回负数表示：p1 小于p2，
		 * 返回0 表示：p1和p2相等，
		 * 返回正数表示：p1大于p2
		 */
		public int compare(CityEntity p1, CityEntity p2) {
			//按照拼音首字母排序，只比较首字母
			String  str1  = p1.getPinyin().substring(0, 1);
		String  str2  = p2.getPinyin().substring(0, 1);
		// The else branch returns this same first-letter result, so ties give 0 and no second sort
		// key is applied; an empty or null pinyin throws here.
		int temp = str1.compareTo(str2);
		// 如果首字母不相同
		if (temp != 0) {
			// 返回首字母的比较结果
			return temp;
		} else {
			// 首字母相同时同样返回首字母的比较结果
			return str1.compareTo(str2);

		}
		}
	};
}
