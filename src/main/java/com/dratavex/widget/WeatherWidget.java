/*
 * Builds a home header card: it inflates a layout into itself, loads a background image from the
 * image server or a bundled drawable, fills the weather rows from values cached in
 * UserPreferences, and posts a weather request for the current estate. The constructor runs
 * inflate, initViews and refreshWeatherView in that order, because each step reads views or fields
 * that the step before it sets. A result passed to showWeather writes each value both to its view
 * and to UserPreferences, then goes to showAirQuality, which turns the numeric AQI into a label.
 */
package com.dratavex.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.EstateApplication;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WeatherData;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.UserPreferences;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Home header card with background image, weather and estate rating. Cached weather in
 * UserPreferences is shown when present; either way it is requested and filled in by showWeather.
 */
public class WeatherWidget extends RelativeLayout {

	/**
	 * Preferences store that holds the weather cache, its saved flag, the team-estate flag and the
	 * estate id used in requests.
	 */
	private UserPreferences userSettings;
	
	private ImageView weatherImageView;
	
	private TextView cityView;
	private TextView timeView;
	private TextView weatherTextView;
	private TextView temperatureView;
	private TextView qualityView;
	private TextView pmView;
	private ImageView weatherIconView;
	
	private Button rankingButton;
	private TextView peopleNumView;
	private TextView rankingView;
	private RatingBar ratingBar;
	private LinearLayout pmLayout;
	
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Uses the same default_icon_1 drawable while loading, for an empty URI and on failure, and
	 * caches the decoded image in memory and on disk so a rebuilt widget need not refetch it.
	 */
	DisplayImageOptions displayOptions;
	
	Context context;
	
	//获取页面展现的图片图片的网络url
	private String imageUrl = null;	
	
	public WeatherWidget(final Context context, String imageUrl) {
		super(context);

		userSettings = UserPreferences.getInstance(context);
		imageLoader = ImageLoader.getInstance();
		//配置options
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_icon_1)
		.showImageForEmptyUri(R.drawable.default_icon_1)
		.showImageOnFail(R.drawable.default_icon_1)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.build();
		
		// Both fields are assigned before inflation because initViews reads imageUrl; it is a path
		// relative to UrlData.SERVER_IMAGE_URL, or null for the bundled background.
		this.context = context;
		this.imageUrl = imageUrl;
		// Inflating with this as root attaches the layout's views as children; initViews must run
		// after this, or every findViewById would return null.
		LayoutInflater.from(getContext()).inflate(
				R.layout.fragment_viewpager_main_home_weather, this);

		initViews();
		refreshWeatherView();
	}
	
	//初始化View
	private void initViews() {
		weatherImageView = (ImageView) findViewById(R.id.iv_weahter_layout);
		
		cityView = (TextView) findViewById(R.id.weather_city);
		timeView = (TextView) findViewById(R.id.weather_time);
		weatherTextView = (TextView) findViewById(R.id.weather_qingkuang);
		weatherIconView= (ImageView) findViewById(R.id.weather_qingkuang_pictrue_iv);
		temperatureView = (TextView) findViewById(R.id.weather_wendu);
		qualityView = (TextView) findViewById(R.id.weather_quality);
		pmView = (TextView) findViewById(R.id.weather_pm_25);
		rankingButton = (Button) findViewById(R.id.button_estateRanking);
		peopleNumView = (TextView) findViewById(R.id.estate_people_num_tv);
		rankingView = (TextView) findViewById(R.id.estate_paihang_tv);
		ratingBar = (RatingBar) findViewById(R.id.estate_pingjia_ratingbar);
		pmLayout = (LinearLayout) findViewById(R.id.weather_pm_25_ll);
		//获取页面展示的背景图片
		if (imageUrl != null) {		
			// The loader sets the ImageView's image from the server prefix plus the relative path,
			// while the fallback branch sets its background instead.
			imageLoader.displayImage(UrlData.SERVER_IMAGE_URL+imageUrl, weatherImageView, displayOptions);
			Logger2.debugLog("首页城市图片-------------------->" + UrlData.SERVER_IMAGE_URL+imageUrl);
		} else {
			weatherImageView.setBackgroundResource(R.drawable.c_gd);
		}
		// Click handling for the ranking button is a NearStoreShoppingCartAdapter built on this
		// widget.
		rankingButton.setOnClickListener(new NearStoreShoppingCartAdapter(this));		
	}

	//刷新天气View
	private void refreshWeatherView() {
		// showWeather sets this flag after storing a result, so later widgets show the cache first
		// and then request fresh weather.
		if (userSettings.getIsSaveWeatherInfo()) {

			// Shows only values stored by an earlier showWeather; the date line always comes from
			// the device clock, weekday label first, then MM月dd日.
			cityView.setText(userSettings.getWeatherCity());

			String time = DateUtils2.getWeekdayLabel(0, "星期") + "  " + DateUtils2.formatEpochSecondsPattern(System.currentTimeMillis()/1000, "MM月dd日");
			timeView.setText(time);
			
			temperatureView.setText(userSettings.getWeatherTemperature());	

			weatherTextView.setText(userSettings.getWeatherClimate());		
			weatherIconView.setImageResource(EstateApplication.getApplicationInstance().getWeatherIcon(userSettings.getWeatherClimate()));
			
			qualityView.setText(userSettings.getWeatherAqi());
			
			// The PM row keeps the visibility the layout gives it unless a non-empty PM value is
			// cached.
			if (!userSettings.getWeatherPm().equals("")) {
				pmView.setText(userSettings.getWeatherPm());
				if (pmLayout.getVisibility() != View.VISIBLE) {
					pmLayout.setVisibility(View.VISIBLE);
				}
			}				
			// The request is sent in both branches, so cached values only fill the card until a
			// result is shown.
			getWeatherData();
		} else {
			getWeatherData(); // 获取后天气数据后刷新View
		}
	}

	
	//获取天气信息
	private void getWeatherData() {

		RequestParams params = HttpRequestHelper.getUserParams(context);

		// Team estates send the estate id as "eid", others as "nceid"; the value is the same
		// estate id from preferences either way.
		if (userSettings.isTeamEstate()) {

			params.put("eid", String.valueOf(userSettings.getEstateId()));

		} else {

			params.put("nceid", String.valueOf(userSettings.getEstateId()));

		}
		Logger2.debugLog(params.toString());
		
		// The reply is handed to a NearStoreCartHeaderDecoration holding this widget.
		HttpRequestHelper.postJsonRequestWithParams(context,
				UrlData.WEATHER_URL, params, new NearStoreCartHeaderDecoration(
						this));
	}

	//显示天气信息
	final void showWeather(WeatherData weather) {

		// Package-private, so other code in this package can pass in a result. A non-null result
		// updates each view together with its cached counterpart; here the date is built month-day
		// first, the reverse of the cached branch.
		if (weather != null) {
			cityView.setText(weather.getCity());
			userSettings.setWeatherCity(weather.getCity());

			String time = DateUtils2.formatEpochSecondsPattern(System.currentTimeMillis()/1000, "MM月dd日") + "  " + DateUtils2.getWeekdayLabel(0, "星期");

			timeView.setText(time);

			temperatureView.setText(weather.getTemperature());
			userSettings.setWeatherTemperature(weather.getTemperature());
			
			// PM is written only when non-empty, so an empty PM keeps both the previous cached
			// value and the row's current visibility.
			if (weather.getPM() != null && !weather.getPM().equals("")) {
				pmView.setText(weather.getPM());
				userSettings.setWeatherPm(weather.getPM());
				pmLayout.setVisibility(View.VISIBLE);
			}

			String climate = weather.getWeather();
			weatherTextView.setText(climate);			
			weatherIconView.setImageResource(EstateApplication.getApplicationInstance().getWeatherIcon(climate));			
			userSettings.setWeatherClimate(climate);	

			// The flag is set after city, temperature and climate have been stored, so it never
			// marks a partly written cache.
			userSettings.setIsSaveWeatherInfo(true);

		} else {
			// A null result blanks the city and marks time, temperature and weather as unsynced,
			// but leaves the cache and its flag untouched, so the next widget still shows the last
			// stored values.
			cityView.setText("");

			timeView.setText("未同步");

			temperatureView.setText("N/A");

			weatherTextView.setText("N/A");
		}
		
		// Called for both outcomes; showAirQuality makes its own null check and clears the label
		// for null.
		showAirQuality(weather);
	}

	//显示空气质量
	private void showAirQuality(WeatherData weather) {
		// Needs a non-null, non-empty AQI string; Integer.parseInt throws NumberFormatException
		// for anything that is not an integer, such as a decimal.
		if (weather != null && weather.getAQI() != null && !weather.getAQI().equals("")) {
			int aqi = Integer.parseInt(weather.getAQI());

			String qualityString = "";

			// Bands are tested from the top down, so each bound is exclusive: AQI 120 fails >300,
			// >200 and >150, passes >100 and gets the fourth label; 50 and below get the last one.
			if (aqi > 300) {
				qualityString = "严重污染";
			} else if (aqi > 200) {
				qualityString = "重度污染";
			} else if (aqi > 150) {
				qualityString = "中度污染";
			} else if (aqi > 100) {
				qualityString = "轻度污染";
			} else if (aqi > 50) {
				qualityString = "良";
			} else {
				qualityString = "优";
			}

			qualityView.setText(qualityString);
			// Only the derived label is cached, not the number, and only when an AQI was present;
			// the else branch clears the view but keeps the old cached label.
			userSettings.setWeatherAqi(qualityString);
		} else {
			qualityView.setText("");
		}
	}
}
