/*
 * Caches JSON strings from server responses in one private SharedPreferences file, with one key
 * per screen section, and turns them back into entity objects on read. getInstance must run before
 * any other call, because it is the only place that opens the preferences, and the first Context
 * passed is the one kept from then on. Each setter writes through putPreference and each getter
 * reads through getPreference, then hands the string to that entity's getInstance parser.
 * getTabTescoData alone returns the raw string.
 */
package com.dratavex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dratavex.app.home.entity.HomeModuleResponseEntity;
import com.dratavex.app.home.entity.OrderNumResponseEntity;
import com.dratavex.app.neighbor.entity.HandpickResponseEntity;
import com.dratavex.entity.CommonAdsResponseEntity;
import com.dratavex.entity.ServiceMainResponseEntity;
import com.dratavex.entity.UserInfoResponseEntity;

/**
 * 缓存数据存取工具
 */
public class CacheStore {
    /**
     * instance and prefs are both static and are set together only on the first getInstance call.
     * Contexts passed later are ignored.
     */
    private static CacheStore instance = null;
    private static SharedPreferences prefs;
    private static final String preferenceFileName = "cachePreference";

    /**
     * Key names for each cached section. Renaming one leaves data already stored under the old
     * name unreachable.
     */
    private static final String serviceAdsKey = "serviceAds";
    private static final String homeAdsKey = "homeAds";
    private static final String serviceItemsKey = "serviceItems";
    private static final String mineUserInfoKey = "mineUserInfo";
    private static final String tabHomeModuleKey = "tabHomeModule";
    private static final String tabOrderNumKey = "tabOrderNum";
    private static final String tabNeighborHandpickKey = "tabNeighborHandpick";
    private static final String smartUserInfoKey = "smartUserInfo";
    private static final String tabTescoDataKey = "tabTescoData";

    private CacheStore() {
    }

    public static CacheStore getInstance(Context context) {
        if (instance == null) {
            instance = new CacheStore();
            prefs = context.getSharedPreferences(preferenceFileName, Context.MODE_PRIVATE);
        }

        return instance;
    }

    /**
     * 存储“我”页面欲存储的用户信息数据
     *
     * @param s json 串
     */
    public void setMineUserInfo(String s) {
        putPreference(mineUserInfoKey, s);
    }

    /**
     * 从缓存取得“我”页面的用户信息数据
     *
     * @return 用户信息 json 对象的封装的对象
     */
    public UserInfoResponseEntity getMineUserInfo() {
        // When nothing was cached, the parser receives an empty string rather than null, because
        // getPreference defaults to "".
        return UserInfoResponseEntity.getInstance(getPreference(mineUserInfoKey));
    }

    public void setSmartUserInfo(String s) {
        putPreference(smartUserInfoKey, s);
    }

    /**
     * Uses the blood-pressure device's UserInfoResponseEntity, a different class from the one
     * getMineUserInfo returns, stored under its own key.
     */
    public com.dratavex.device.bloodpressure.entity.UserInfoResponseEntity getSmartUserInfo() {
        return com.dratavex.device.bloodpressure.entity.UserInfoResponseEntity.getInstance(getPreference(smartUserInfoKey));
    }

    /**
     * 存储服务页面的广告数据
     *
     * @param s json 串
     */
    public void setServiceAds(String s) {
        putPreference(serviceAdsKey, s);
    }

    /**
     * 取得服务页面的广告缓存内容
     *
     * @return 广告内容 json 对象的封装的对象
     */
    public CommonAdsResponseEntity getServiceAds() {
        return CommonAdsResponseEntity.getInstance(getPreference(serviceAdsKey));
    }

    /**
     * 存储服务页面的各个服务子项数据
     *
     * @param s json 串
     */
    public void setServiceItems(String s) {
        putPreference(serviceItemsKey, s);
    }

    /**
     * 取得服务页面的服务子项缓存内容
     *
     * @return 服务子项 json 对象的封装的对象
     */
    public ServiceMainResponseEntity getServiceItems() {
        return ServiceMainResponseEntity.getInstance(getPreference(serviceItemsKey));
    }

    /**
     * 存储家风广告内容
     *
     * @param s json 串
     */
    public void setHomeAds(String s) {
        putPreference(homeAdsKey, s);
    }

    /**
     * 取得家风广告内容，无缓存时返回空对象
     *
     * @return 广告内容 json 对象的封装的对象
     */
    public CommonAdsResponseEntity getHomeAds() {
        CommonAdsResponseEntity entity = CommonAdsResponseEntity.getInstance(getPreference(homeAdsKey));
        // Falls back to a new empty entity when the parser yields null, so this getter never
        // returns null. The other getters return whatever getInstance gives.
        return entity == null ? new CommonAdsResponseEntity() : entity;
    }

    /**
     * 存储 tab 家风模块暂存数据
     *
     * @param s json 串
     */
    public void setTabHomeModule(String s) {
        putPreference(tabHomeModuleKey, s);
    }

    /**
     * 取得 tab 家风模块暂存数据
     *
     * @return 家风模块暂存数据
     */
    public HomeModuleResponseEntity getTabHomeModule() {
        return HomeModuleResponseEntity.getInstance((getPreference(tabHomeModuleKey)));
    }

    /**
     * 存储 tab 订单数量数据
     *
     * @param s json 串
     */
    public void setTabOrderNum(String s) {
        putPreference(tabOrderNumKey, s);
    }

    /**
     * 取得 tab 订单数量数据
     *
     * @return 订单数量统计数据
     */
    public OrderNumResponseEntity getTabOrderNum() {
        return OrderNumResponseEntity.getInstance((getPreference(tabOrderNumKey)));
    }

    /**
     * 存储 tab 邻里活动精选
     *
     * @param s json 串
     */
    public void setTabNeighborHandpick(String s) {
        putPreference(tabNeighborHandpickKey, s);
    }

    /**
     * 存储 tab Tesco 数据
     * @param s json 串
     */
    public void setTabTescoData(String s) {
        putPreference(tabTescoDataKey, s);
    }
    public String getTabTescoData(){
        // Returns the raw cached string, which is empty when nothing was stored.
        return getPreference(tabTescoDataKey);
    }

    /**
     * 取得 tab 邻里活动精选
     *
     * @return 邻里活动精选
     */
    public HandpickResponseEntity getTabNeighborHandpick() {
        return HandpickResponseEntity.getInstance(getPreference(tabNeighborHandpickKey));
    }

    public void putPreference(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        // A null value is stored as "", so a later read cannot tell a stored null from a key that
        // was never written. commit writes synchronously on the calling thread, and its boolean
        // result is dropped.
        editor.putString(key, value == null ? "" : value);
        editor.commit();
    }

    public String getPreference(String key) {
        // A missing key reads as an empty string, never null.
        return prefs.getString(key, "");
    }
}
