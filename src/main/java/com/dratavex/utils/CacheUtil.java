/*
 * Persists raw response strings under fixed keys in a private SharedPreferences file and turns
 * them back into entity objects through each entity's static getInstance. The first getInstance
 * call opens the file, and later contexts are ignored. A null value is stored as "", and a missing
 * key reads back as "", so getters can pass "" to the parsers.
 */
package com.dratavex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dratavex.app.home.entity.HomeModuleResponseEntity;
import com.dratavex.app.home.entity.OrderNumResponseEntity;
import com.dratavex.app.neighbor.entity.HandpickResponseEntity;
import com.dratavex.entity.CommonAdsResponseEntity;
import com.dratavex.entity.ServiceDataResponseEntity;
import com.dratavex.entity.UserInfoResponseEntity;

public class CacheUtil {
	private static CacheUtil cacheUtil;
	private static SharedPreferences preferences;
	
	private static final String FILE_NAME = "cachePreference";
	private static final String MINE_USER_INFO = "mineUserInfo";
	private static final String SERVICE_ADS = "serviceAds";
	private static final String SERVICE_ITEMS = "serviceItems";
	private static final String HOME_ADS = "homeAds";
	private static final String TAB_HOME_MODULE = "tabHomeModule";
	private static final String TAB_ORDER_NUM = "tabOrderNum";
	private static final String TAB_NEIGHBOR_HANDPICK = "tabNeighborHandpick";
	
	private CacheUtil(){
		
	}
	
	/**
	 * Opens the preferences file only on the first call, using that call's context.
	 */
	public static CacheUtil getInstance(Context context){
		if(cacheUtil == null){
			cacheUtil = new CacheUtil();
			preferences = context.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
		}
		return cacheUtil;
	}
	
	public void setMineUserInfo(String param) {
		setStringValue(MINE_USER_INFO, param);
	}
	
	public UserInfoResponseEntity getMineUserInfo() {
		String result = getStringValue(MINE_USER_INFO);
		return UserInfoResponseEntity.getInstance(result);
	}

	public void setServiceAds(String param) {
		setStringValue(SERVICE_ADS, param);
	}
	
	public CommonAdsResponseEntity getServiceAds() {
		String result = getStringValue(SERVICE_ADS);
		return CommonAdsResponseEntity.getInstance(result);
	}
	
	public void setServiceItems(String param) {
		setStringValue(SERVICE_ITEMS, param);
	}
	
	public ServiceDataResponseEntity getServiceItems() {
		String result = getStringValue(SERVICE_ITEMS);
		return ServiceDataResponseEntity.getInstance(result);
	}
	
	public void setHomeAds(String param) {
		setStringValue(HOME_ADS, param);
	}
	
	public CommonAdsResponseEntity getHomeAds() {
		String result = getStringValue(HOME_ADS);
		CommonAdsResponseEntity commonAdsResponseEntity = CommonAdsResponseEntity.getInstance(result);
		// Nothing saved or nothing parseable still yields an empty entity here. The other getters
		// return whatever getInstance gives.
		if(commonAdsResponseEntity == null){
			return new CommonAdsResponseEntity();
		}
		return commonAdsResponseEntity;
	}
	
	public void setTabHomeModules(String param) {
		setStringValue(TAB_HOME_MODULE, param);
	}
	
	public HomeModuleResponseEntity getTabHomeModules() {
		String result = getStringValue(TAB_HOME_MODULE);
		return HomeModuleResponseEntity.getInstance(result);
	}
	
	public void setTabOrderNum(String param) {
		setStringValue(TAB_ORDER_NUM, param);
	}
	
	public OrderNumResponseEntity getTabOrderNum() {
		String result = getStringValue(TAB_ORDER_NUM);
		return OrderNumResponseEntity.getInstance(result);
	}
	
	public void setNeighborHandpickData(String param) {
		setStringValue(TAB_NEIGHBOR_HANDPICK, param);
	}
	
	public HandpickResponseEntity getNeighborHandpickData() {
		String result = getStringValue(TAB_NEIGHBOR_HANDPICK);
		return HandpickResponseEntity.getInstance(result);
	}
	
	// 储存字符串
	public void setStringValue(String key, String value) {
		SharedPreferences.Editor editor = preferences.edit();
		// Null becomes "", which is also what getStringValue returns for an absent key.
		value = value == null ? "" : value;
		editor.putString(key, value);
		// commit writes synchronously and returns only after the write, so this blocks the calling
		// thread.
		editor.commit();
	}
	// 获取字符串
	public String getStringValue(String key) {
		// Returns "" when the key was never set.
		String value = preferences.getString(key, "");
		return value;
	}
}
