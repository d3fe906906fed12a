/*
 * Fills a home-screen weather panel. onAttach captures the activity and preferences, and
 * onCreateView looks up the views, sets the city background and the ranking button, then hands
 * over to showCachedWeather, which ends by calling requestWeather. WeatherHandler receives this
 * fragment, and showWeather writes each received value both to the views and back to preferences,
 * with showAqi turning the numeric AQI into a quality label. setCityImageUrl has to be called
 * before the view is created for the server background to be used.
 */
package com.dratavex.app.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.EstateApplication;
import com.dratavex.entity.MainEstate_XiaoQuData;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WeatherData;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.UserPreferences;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Home weather panel. It shows weather cached in preferences once a fetch has succeeded, and
 * requests fresh data each time its view is created.
 */
public class HomeWeatherFragment extends Fragment {

	/**
	 * Captured in onAttach and used as the context for the weather request.
	 */
	Activity activity;
	DisplayImageOptions displayOptions;

	private UserPreferences userSettings;

	private TextView cityText;
	private TextView timeText;
	private TextView pm25Text;
	private TextView qualityText;
	private TextView temperatureText;
	private TextView weatherText;
	private ImageView weatherIcon;
	private ImageView weatherBackground;
	private LinearLayout pm25Layout;
	private Button rankingButton;
	private TextView peopleNumText;
	private TextView rankText;
	private RatingBar ratingBar;

	private MainEstate_XiaoQuData community = null;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private Logger2 logger = LoggerFactory.getDefaultLogger();
	/**
	 * Relative image path; when null, initViews falls back to the bundled background drawable.
	 */
	private String cityImageUrl = null;

	public MainEstate_XiaoQuData getCommunity() {
		return community;

	}

	public void setCityImageUrl(String bgPhoto) {
		this.cityImageUrl = bgPhoto;
	}

	public void setCommunity(MainEstate_XiaoQuData community) {
		this.community = community;
	}

	public static HomeWeatherFragment newInstance() {
		HomeWeatherFragment fragment = new HomeWeatherFragment();
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		// Fetched here so the preferences are ready before onCreateView reads them.
		userSettings = UserPreferences.getInstance(activity);
		super.onAttach(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One drawable stands in while loading, for an empty URI and on failure; RGB_565 halves
		// bitmap memory compared with ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.c_gd)
				.showImageForEmptyUri(R.drawable.c_gd)
				.showImageOnFail(R.drawable.c_gd).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_viewpager_main_home_weather, container, false);
		initViews(rootView);
		showCachedWeather();

		return rootView;
	}

	// 初始化view
	private void initViews(View rootView) {
		weatherBackground = (ImageView) rootView
				.findViewById(R.id.iv_weahter_layout);
		cityText = (TextView) rootView.findViewById(R.id.weather_city);
		timeText = (TextView) rootView.findViewById(R.id.weather_time);
		weatherText = (TextView) rootView
				.findViewById(R.id.weather_qingkuang);
		weatherIcon = (ImageView) rootView
				.findViewById(R.id.weather_qingkuang_pictrue_iv);
		temperatureText = (TextView) rootView
				.findViewById(R.id.weather_wendu);
		qualityText = (TextView) rootView.findViewById(R.id.weather_quality);
		pm25Text = (TextView) rootView.findViewById(R.id.weather_pm_25);
		rankingButton = (Button) rootView
				.findViewById(R.id.button_estateRanking);
		peopleNumText = (TextView) rootView
				.findViewById(R.id.estate_people_num_tv);
		rankText = (TextView) rootView
				.findViewById(R.id.estate_paihang_tv);
		ratingBar = (RatingBar) rootView
				.findViewById(R.id.estate_pingjia_ratingbar);
		pm25Layout = (LinearLayout) rootView
				.findViewById(R.id.weather_pm_25_ll);
		// A non-null path loads the remote image as the view's content; otherwise the default
		// drawable is set as its background.
		if (cityImageUrl != null) {
			imageLoader.displayImage(UrlData.SERVER_IMAGE_URL
					+ cityImageUrl, this.weatherBackground, displayOptions);
			Logger2.debugLog("首页城市图片-------------------->"
					+ UrlData.SERVER_IMAGE_URL + cityImageUrl);
		} else {
			weatherBackground.setBackgroundResource(R.drawable.c_gd);
			
		}
		// Ranking button clicks go to RankingClickListener with this fragment.
		rankingButton.setOnClickListener(new RankingClickListener(this));
	}

	/**
	 * 显示本地保存的天气信息
	 */
	private void showCachedWeather() {
		// Once the flag is set, later views show the cache first and then request fresh data. The
		// date label is still built from the current clock.
		if (userSettings.getIsSaveWeatherInfo()) {
			cityText.setText(userSettings.getWeatherCity());
			// Divided by 1000 because the formatter takes epoch seconds; this label puts the
			// weekday before the date.
			long nowSeconds = System.currentTimeMillis() / 1000;
			String time = DateUtils2.getWeekdayLabel(0, "星期")
					+ "  "
					+ DateUtils2.formatEpochSecondsPattern(nowSeconds,
							"MM月dd日");
			timeText.setText(time);
			temperatureText.setText(userSettings.getWeatherTemperature());
			weatherText.setText(userSettings.getWeatherClimate());
			weatherIcon.setImageResource(EstateApplication.getApplicationInstance().getWeatherIcon(userSettings.getWeatherClimate()));
			qualityText.setText(userSettings.getWeatherAqi());
			// An empty stored PM2.5 leaves the PM row in whatever visibility the layout gives it.
			if (!userSettings.getWeatherPm().equals("")) {
				pm25Text.setText(userSettings.getWeatherPm());
				//判断是否已经显示了
				if (pm25Layout.getVisibility() != View.VISIBLE) {
					pm25Layout.setVisibility(View.VISIBLE);
				}
			}
			requestWeather();
		} else {
			requestWeather();
		}
	}

	// 获取天气预报
	private void requestWeather() {

		com.loopj.android.http.RequestParams params = HttpRequestHelper
				.getUserParams(getActivity());

		// Team estates send the id as eid, others as nceid; both take the value from getEstateId.
		if (userSettings.isTeamEstate()) {
			params.put("eid", String.valueOf(userSettings.getEstateId()));
		} else {
			params.put("nceid", String.valueOf(userSettings.getEstateId()));
		}
		Logger2.debugLog(params.toString());
		// 发送请求
		HttpRequestHelper.postRequestWithParams(activity, UrlData.WEATHER_URL,
				params, new WeatherHandler(this));

	}

	/**
	 * 保存同步天气信息并显示
	 */
	void showWeather(WeatherData weatherData) {

		// A null result shows placeholders and leaves the stored values and the saved flag
		// unchanged.
		if (weatherData != null) {
			cityText.setText(weatherData.getCity());
			userSettings.setWeatherCity(weatherData.getCity());
			// Here the date comes before the weekday, the reverse of the cached label.
			long nowSeconds = System.currentTimeMillis() / 1000;
			String time = DateUtils2.formatEpochSecondsPattern(nowSeconds,
					"MM月dd日")
					+ "  " + DateUtils2.getWeekdayLabel(0, "星期");
			timeText.setText(time);
			temperatureText.setText(weatherData.getTemperature());
			userSettings.setWeatherTemperature(weatherData.getTemperature());
			// PM2.5 is shown and stored only when present, so an earlier stored value is otherwise
			// kept.
			if (weatherData.getPM() != null
					&& !weatherData.getPM().equals("")) {
				pm25Text.setText(weatherData.getPM());
				userSettings.setWeatherPm(weatherData.getPM());
				pm25Layout.setVisibility(View.VISIBLE);
			}

			String climate = weatherData.getWeather();
			weatherText.setText(climate);
			weatherIcon.setImageResource(EstateApplication.getApplicationInstance()
					.getWeatherIcon(climate));
			userSettings.setWeatherClimate(climate);
			// Set after the city, temperature and climate are stored, so showCachedWeather reads a
			// full set on the next view.
			userSettings.setIsSaveWeatherInfo(true);
		} else {
			cityText.setText("");
			timeText.setText("未同步");
			temperatureText.setText("N/A");
			weatherText.setText("N/A");

		}

		// Called for both outcomes; showAqi handles the null case itself.
		showAqi(weatherData);

	}

	/**
	 * 显示空气质量
	 * 
	 * @param weatherData
	 */
	private void showAqi(WeatherData weatherData) {
		if (weatherData != null && weatherData.getAQI() != null && !weatherData.getAQI().equals("")) {
			// A non-numeric AQI string makes Integer.parseInt throw NumberFormatException.
			int aqi = Integer.parseInt(weatherData.getAQI());
			String quality = "";
			// Each bound is exclusive. Example: 120 is above 100 but not above 150, giving 轻度污染;
			// exactly 50 falls through to 优.
			if (aqi > 300) {
				quality = "严重污染";
			} else if (aqi > 200) {
				quality = "重度污染";
			} else if (aqi > 150) {
				quality = "中度污染";
			} else if (aqi > 100) {
				quality = "轻度污染";
			} else if (aqi > 50) {
				quality = "良";
			} else {
				quality = "优";
			}
			qualityText.setText(quality);
			// Only the label is stored, not the number, and showCachedWeather shows this label.
			userSettings.setWeatherAqi(quality);
		} else {
			// With no AQI the label is cleared on screen, but the stored label is kept.
			qualityText.setText("");
		}
	}

}
