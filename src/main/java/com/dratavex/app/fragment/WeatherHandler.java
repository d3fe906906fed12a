/*
 * Hands the weather reply text, through WeatherData.parse, to HomeWeatherFragment.showWeather.
 * Only onSuccess is handled, so a failed request leaves the panel as it was.
 */
package com.dratavex.app.fragment;

import com.dratavex.entity.WeatherData;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Weather reply for the home weather panel: the parsed data (null when unreadable) is shown and
 * cached by the fragment.
 */
class WeatherHandler extends AsyncHttpResponseHandler {
	final HomeWeatherFragment fragment;

	WeatherHandler(HomeWeatherFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		// The view may be gone when the reply comes after the panel was left.
		if (fragment.getView() != null) {
			// A null result from parse is passed on as is.
			fragment.showWeather(WeatherData.parse(content));
		}
	}
}
