/*
 * Read-only weather record built by parse from JSON; parse turns any RuntimeException thrown by
 * JsonUtils.fromJson into a null result.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

public class WeatherData {
	private String city;
	private String temperature;
	private String PM;
	private String weather;
	private String AQI;

	public String getCity() {
		return city;
	}

	public String getTemperature() {
		return temperature;
	}

	public String getPM() {
		return PM;
	}

	public String getWeather() {
		return weather;
	}

	public String getAQI() {
		return AQI;
	}

	/**
	 * 解析天气数据，解析失败返回 null
	 */
	public static WeatherData parse(String json) {
		// Checked exceptions are not caught here. The result can also be null if fromJson itself
		// returns null, so callers must check for null.
		try {
			return JsonUtils.fromJson(json, WeatherData.class);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
