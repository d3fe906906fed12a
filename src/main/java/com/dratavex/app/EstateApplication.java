/*
 * Application singleton that starts push, map, location and image-loading services when the
 * process starts. It also holds process-wide state that screens reach through getInstance: static
 * coordinates and flags, a list of activities, screen flags and the current service order.
 * Location is reported once per process. The listener takes a fix every second until one carries a
 * city or a district, then uploads it and stops the client. getWeatherIcon turns a forecast text
 * into a drawable id through a keyword map that is built lazily.
 */
package com.dratavex.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.SDKInitializer;
import com.dratavex.R;
import com.dratavex.app.order.entity.ServiceOrderEntity;
import com.dratavex.device.door.BluetoothChatFragment;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.UserPreferences;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.ulink.UlinkNative;

import java.util.ArrayList;
import java.util.HashMap;

public class EstateApplication extends Application {

	/**
	 * Written by the location listener on every fix that arrives, including fixes later skipped
	 * for lacking both a city and a district.
	 */
	public static double latitude, longitude;

	public static boolean locationReady;

	public UserPreferences userPreferences;

	/**
	 * Static, so the upload happens at most once per process, even if initLocation is called again
	 * and registers a second listener.
	 */
	private static boolean locationReported;
	
	public static ServiceOrderEntity currentServiceOrder;

	public static boolean debugMode = false;

	public static boolean firstLaunch = true;

	public ArrayList<Activity> activityStack;

	public boolean flagL;

	public boolean flagM;

	public boolean flagN;

	public boolean flagO;

	public boolean flagP;

	public boolean flagQ;

	public boolean flagR;

	public boolean flagV;

	/** True while the nearby-store order details screen is in front. */
	public boolean nearOrderDetailsShowing;

	public boolean flagK = true;

	public boolean flagA = true;

	public boolean flagT = true;

	public boolean paused;

	public boolean serviceAppointmentOpened, serviceAppointment2Opened, repairsDetailInBackground;

	public boolean checkUpdateOnce = true;

	public boolean tabsInitialized, tabsShown;

	/**
	 * Set in onCreate; getInstance and getApplicationInstance both return null before that.
	 */
	private static EstateApplication instance = null;

	private LocationClient locationClient;

	/**
	 * Built on the first getWeatherIcon call that has non-empty text.
	 */
	private HashMap<String, Integer> weatherIconMap;

	public BMapManager mapManager = null;

	public UlinkNative ulinkNative;

	public String city = "";
	
	public BluetoothChatFragment bluetoothFragment;

	@Override
	public void onCreate() {
		super.onCreate();
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
		instance = this;
		// userPreferences must exist before initLocation, because uploading a fix reads the mid
		// from it.
		userPreferences = UserPreferences.getInstance(this
				.getApplicationContext());
		activityStack = new ArrayList<Activity>();
		// 初始化百度地图
		SDKInitializer.initialize(this);
		// 初始化经纬度
		initLocation();
		// Settings: worker threads run at NORM_PRIORITY - 2, which is 3; only one size of each
		// image stays in memory; disk cache file names are MD5 hashes of the image URI; LIFO order
		// loads the most recently requested image first.
		initImageLoader(this);
	}

	public ArrayList<Activity> getActivityStack() {
		return activityStack;
	}

	public void addActivity(Activity activity) {
		// Appends in call order, so the list runs from the oldest added activity to the newest.
		activityStack.add(activity);
	}

	public void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	public static EstateApplication getInstance() {
		return instance;
	}

	public static EstateApplication getApplicationInstance() {
		return instance;
	}

	/**
	 * 根据天气获取对应的天气 icon
	 * 
	 * @param weatherRaw
	 */
	public int getWeatherIcon(String weatherRaw) {
		// Falls back to the sunny icon when the text is empty or when the cleaned keyword is not
		// in the map.
		int icon = R.drawable.biz_plugin_weather_qing;

		if (!TextUtils.isEmpty(weatherRaw)) {
			String[] map = { "晴", "晴" };
			// For a changing forecast only the part before "转" counts, and for a range within that
			// part the upper end counts. So "小到中雨转晴" becomes "小到中雨" and then "中雨". A range without
			// "转", such as "小到中雨", is looked up whole and gets the default.
			if (weatherRaw.contains("转")) {
				weatherRaw = weatherRaw.split("转")[0];
				if (weatherRaw.contains("到")) {
					weatherRaw = weatherRaw.split("到")[1];
				}
			}

			// Map 初始化
			if (weatherIconMap == null || weatherIconMap.isEmpty()) {
				weatherIconMap = buildWeatherIconMap();
			}

			// Matching is exact: "雷阵雨冰雹" has its own key, but any text with extra words returns
			// the default icon.
			if (weatherIconMap.containsKey(weatherRaw)) {
				icon = weatherIconMap.get(weatherRaw);
			}
		}

		return icon;
	}

	/**
	 * 初始化天气图标和根据天气关键字 与图标一一对应
	 * 
	 * @return map
	 */
	private HashMap<String, Integer> buildWeatherIconMap() {

		// Returns the existing map when it already has entries, so repeated calls do not rebuild
		// it.
		if (weatherIconMap != null && !weatherIconMap.isEmpty()) {
			return weatherIconMap;
		}
		weatherIconMap = new HashMap<String, Integer>();

		weatherIconMap.put("暴雪", R.drawable.biz_plugin_weather_baoxue);
		weatherIconMap.put("暴雨", R.drawable.biz_plugin_weather_baoyu);
		weatherIconMap.put("大暴雨", R.drawable.biz_plugin_weather_dabaoyu);
		weatherIconMap.put("大雪", R.drawable.biz_plugin_weather_daxue);
		weatherIconMap.put("大雨", R.drawable.biz_plugin_weather_dayu);
		weatherIconMap.put("多云", R.drawable.biz_plugin_weather_duoyun);
		weatherIconMap.put("雷阵雨", R.drawable.biz_plugin_weather_leizhenyu);
		weatherIconMap.put("雷阵雨冰雹", R.drawable.biz_plugin_weather_leizhenyubingbao);
		weatherIconMap.put("晴", R.drawable.biz_plugin_weather_qing);
		weatherIconMap.put("沙尘暴", R.drawable.biz_plugin_weather_shachenbao);
		weatherIconMap.put("特大暴雨", R.drawable.biz_plugin_weather_tedabaoyu);
		weatherIconMap.put("雾", R.drawable.biz_plugin_weather_wu);
		weatherIconMap.put("小雪", R.drawable.biz_plugin_weather_xiaoxue);
		weatherIconMap.put("小雨", R.drawable.biz_plugin_weather_xiaoyu);
		weatherIconMap.put("阴", R.drawable.biz_plugin_weather_yin);
		weatherIconMap.put("雨夹雪", R.drawable.biz_plugin_weather_yujiaxue);
		weatherIconMap.put("阵雪", R.drawable.biz_plugin_weather_zhenxue);
		weatherIconMap.put("阵雨", R.drawable.biz_plugin_weather_zhenyu);
		weatherIconMap.put("中雪", R.drawable.biz_plugin_weather_zhongxue);
		weatherIconMap.put("中雨", R.drawable.biz_plugin_weather_zhongyu);

		return weatherIconMap;
	}

	// 初始化经纬度
	public void initLocation() {
		// Each call creates a new client and listener. The client keeps reporting until the
		// listener stops it after the first usable fix.
		locationClient = new LocationClient(this);

		locationClient.registerLocationListener(new LocationListener());

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		option.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
		option.disableCache(false);// 启用缓存定位
		option.setPriority(2);
		locationClient.setLocOption(option);
		// start begins periodic updates, and requestLocation asks for a fix right away instead of
		// waiting for the first interval.
		locationClient.start();
		locationClient.requestLocation();
	}

	
	class LocationListener implements BDLocationListener {
		// 定位请求回调接口
		public void onReceiveLocation(BDLocation location) {
			// A null location is ignored, and the client keeps running.
			if (location != null) {
				latitude = location.getLatitude();
				// 获取经度数据
				longitude = location.getLongitude();
				
				// city is stored even when it is null.
				city = location.getCity();
				
				// A fix with neither a city nor a district is skipped, and the 1000 ms scan span
				// delivers another.
				if (city == null && location.getDistrict() == null) {
					return;
				}
				
				// The static flag lets this branch run only once: it uploads the fix, then
				// unregisters this listener and stops the client, so no further fixes arrive.
				if (!locationReported) {
					locationReported = true;
					uploadLocation(latitude, longitude);
					locationClient.unRegisterLocationListener(this);
					locationClient.stop();
				}
				
			}
		}
	}

	final void saveLocation(double latitude, double longitude) {
		// Coordinates are stored as strings; for example, 31.23 becomes "31.23".
		userPreferences.setCurrentLatitude(latitude + "");
		userPreferences.setCurrentLongitude(longitude + "");
	}

	/**
	 * 上传经纬度
	 */
	private void uploadLocation(double latitude, double longitude) {
		// mid and the coordinates are posted as strings, and the response handler receives the
		// same coordinates as well.
		int mid = userPreferences.getMid2();
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", mid + "");
		params.put("lat", latitude + "");
		params.put("lng", longitude + "");
		HttpRequestHelper.postRequestWithParams(this,
				UrlData.UPDATE_LOCATION_INFO_URL, params,
				new EstateLocationResponseHandler(this, latitude, longitude));
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}

}
