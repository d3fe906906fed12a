/*
 * Response type for chart data, built from a JSON string by JsonUtils.fromJson into this class.
 * getData hands back the list field unchanged, while veg_count gets the empty-string fallback for
 * null.
 */
package com.dratavex.device.yunchen.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class YCChartDataResponseEntity extends MessageResponseEntity {

	private String veg_count;

	private ArrayList<YCChartDataEntity> data;
	public YCChartDataResponseEntity() {
	}

	public static YCChartDataResponseEntity getInstance(String data) {
		return JsonUtils.fromJson(data, YCChartDataResponseEntity.class);
	}

	public ArrayList<YCChartDataEntity> getData() {
		return data;
	}
	public String getVeg_count() {
		return veg_count == null ? "" : veg_count;
	}

	public void setVeg_count(String veg_count) {
		this.veg_count = veg_count;
	}

}
