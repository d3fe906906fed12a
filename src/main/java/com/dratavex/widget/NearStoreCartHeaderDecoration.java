/*
 * Receives the answer to the weather request and always ends in exactly one call to
 * WeatherWidget.showWeather. On success it passes the WeatherData parsed from the response's JSON
 * text. A failed request, or a success with no body, passes null instead.
 */
package com.dratavex.widget;

import com.dratavex.entity.WeatherData;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

/**
 * Answer of the weather request of WeatherWidget: the weather parsed from the JSON is shown (and
 * cached); a failure shows the placeholders.
 */
class NearStoreCartHeaderDecoration extends JsonHttpResponseHandler {

	final WeatherWidget widget;

	NearStoreCartHeaderDecoration(WeatherWidget widget) {
		this.widget = widget;
	}

	@Override
	public void onSuccess(JSONObject response) {
		widget.showWeather(response == null ? null : WeatherData.parse(response.toString()));
	}

	@Override
	public void onFailure(Throwable error, JSONObject response) {
		widget.showWeather(null);
	}
}
