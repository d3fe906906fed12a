/*
 * Constants only: the app's camera endpoints, each taken from UrlData, plus the EZVIZ key and two
 * EZVIZ addresses built on the app's own server address. Holds no state, and callers read the
 * fields directly.
 */
package com.dratavex.device.cam2.common;

import com.dratavex.entity.UrlData;

/**
 * 摄像头接口地址: the app's camera endpoints and the EZVIZ (萤石) open platform's settings.
 */
public class AddDeviceUrls {
	/** 摄像头品牌列表 */
	public static final String URL_DEVICE_BRAND_LIST = UrlData.CAMERA_BRAND_LIST;
	/** 萤石用户登录 (for adding a camera) */
	public static final String URL_CAMERA_USER = UrlData.CAMERA_USER;
	/** 我的摄像头列表 */
	public static final String URL_MY_CAMERA_LIST = UrlData.MY_CAMERA_LIST;
	/** 萤石用户登录 (for watching) */
	public static final String URL_CAMERA_LOGIN = UrlData.CAMERA_LOGIN;
	/** 同步添加的设备 */
	public static final String ADD_DEVICE_URL = UrlData.CAMERA_ADD_DEVICE;
	/** 同步删除的设备 */
	public static final String DELETE_DEVICE_URL = UrlData.CAMERA_DELETE_DEVICE;
	/** 萤石账号短信验证 */
	public static final String URL_CAMERA_SMS_VERIFY = UrlData.CAMERA_SMS_VERIFY;

	public static final String EZVIZ_APP_KEY = "dratavex";
	/**
	 * Both EZVIZ addresses are paths on UrlData.SERVER_URL, so EZVIZ calls go through the app's
	 * server; e.g. CameraAccountHelper posts to this base plus "/api/method".
	 */
	public static final String EZVIZ_API_URL = UrlData.SERVER_URL + "ezviz";
	public static final String EZVIZ_WEB_URL = UrlData.SERVER_URL + "ezviz/auth";
}
