/*
 * Coordinates QQ and WeChat sign-in through a single shared instance. onWeChatUserInfo and
 * loginQQServer start background threads whose handlers post the profile, device and location data
 * to the app server. The static activity is replaced on every getInstance call and is used for
 * dialogs, toasts and requests, while loadingDialog and cropFile are shared with the listener and
 * handler classes. onLoginSuccess broadcasts a refresh, starts FrameActivity and syncs the stored
 * client id.
 */
package com.dratavex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.dratavex.R;
import com.dratavex.app.FrameActivity;
import com.dratavex.entity.QQUserInfoEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.bean.g;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class ThirdPartyLoginManager {
	Logger2 logger = LoggerFactory.getDefaultLogger();
	File imageFile;
	File cropFile;

	String appId = "YOUR_WECHAT_APP_ID";
	String appSecret = "YOUR_WECHAT_APP_SECRET";
	com.umeng.socialize.weixin.a.a_2 shareApi;
	public LoadingDialog loadingDialog;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;
	UMSocialService umSocialService = com.umeng.socialize.controller.a_2
			.a("com.umeng.login");
	/**
	 * Runs during construction and reads the static activity, so getInstance must assign activity
	 * before building the first instance.
	 */
	UserPreferences userInfo = UserPreferences.getInstance(activity);
	private Tencent tencent;
	private static ThirdPartyLoginManager instance;
	private IWXAPI wxApi;
	private String osVersion;
	private String androidId;
	static Activity activity;

	private ThirdPartyLoginManager() {
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
		wxApi = WXAPIFactory.createWXAPI(activity, appId, true);
		wxApi.registerApp(appId);

		osVersion = android.os.Build.VERSION.RELEASE;
		androidId = Settings.Secure.getString(activity.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * Later calls keep the first instance's SDK objects and userInfo, but every later use of
	 * activity goes to the newly passed one.
	 */
	public static ThirdPartyLoginManager getInstance(Activity a) {
		activity = a;
		if (instance == null)
			instance = new ThirdPartyLoginManager();
		return instance;
	}

	private void initWeChatShare() {
		shareApi = new com.umeng.socialize.weixin.a.a_2(activity, appId, appSecret);
		shareApi.e(false);
		shareApi.i();
	}

	/**
	 * Checks the network first; WeChatAuthListener then drives the loading dialog and the profile
	 * request.
	 */
	public void loginWithWeChat() {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			ToastUtil.showToast(activity, R.string.network_is_disabled);
			return;
		}
		initWeChatShare();
		umSocialService.a(activity, g.WEIXIN,
				new WeChatAuthListener(this));
	}

	public void onWeChatUserInfo(Map<String, Object> map) {
		String headUrl = (String) map.get("headimgurl");
		// The handler is created on the calling thread, so the background task's bitmap is
		// delivered back to that thread's Looper.
		QQLoginHandler handler = new QQLoginHandler(this, map);
		new Thread(new AvatarLoadTask(this, headUrl, handler)).start();
	}

	public String getImei() {
		TelephonyManager TelephonyMgr = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the phone-state permission and can return null; the value is sent as
		// pid.
		String imei = TelephonyMgr.getDeviceId();
		return imei;
	}

	public String getAppVersionName() throws Exception {
		PackageManager packageManager = activity.getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(
				activity.getPackageName(), 0);
		String version = packInfo.versionName;
		return version;
	}

	/**
	 * Names have one-second resolution, so two calls within the same second give the same file
	 * name.
	 */
	public static String createImageFileName() {
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String td = format.format(date);
		return td + ".jpg";
	}

	public void loginWithQQ() {
		QqLoginListener listener = new QqLoginListener(this);
		tencent.login(activity, "all", listener);
	}

	public void fetchQQUserInfo(String token, String openId) {
		// The real token goes into the request URL, while the debug line masks it with asterisks
		// and prints the graph endpoint instead of SERVER_URL.
		String url = UrlData.SERVER_URL + "user/get_user_info?access_token="
				+ token + "&oauth_consumer_key=" + "YOUR_QQ_APP_ID" + "&openid="
				+ openId;
		Logger2
				.debugLog("url============https://graph.qq.com/user/get_user_info?access_token="
						+ "***"
						+ "&oauth_consumer_key="
						+ "YOUR_QQ_APP_ID"
						+ "&openid=" + openId);
		HttpRequestHelper.getRequest(activity, url, new QqUserInfoHandler(this,
				openId));
	}

	public void loginQQServer(QQUserInfoEntity que, String openId) {
		Logger2.debugLog("qqlogjson======doQQlog");
		QqLoginUploadHandler qqhander = new QqLoginUploadHandler(this, que,
				openId);
		new Thread(new QqAvatarLoadTask(this, que, qqhander)).start();
	}

	public void onLoginSuccess() {
		Intent intent = new Intent();
		intent.setAction("com.dratavex.refreshall");
		activity.sendBroadcast(intent);
		// The refresh broadcast is sent before FrameActivity starts; CLEAR_TOP removes the
		// activities above an existing FrameActivity in the task.
		userInfo.setRefreshEstateAdd(true);
		Intent j2MainIntent = new Intent(activity, FrameActivity.class);
		j2MainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(j2MainIntent);

		logger.info("\ufffd\ufffd\ufffd\ufffdclientId\ufffd\ufffduserid");
		// Only a non-empty client id is synced, and syncClientId also skips the request while mid
		// is 0.
		if (userInfo.getClientId() != null && !userInfo.getClientId().equals("")) {
			syncClientId(userInfo.getClientId());
		}
	}

	public void syncClientId(String clientId) {
		if (userInfo.getMid2() != 0) {
			RequestParams params = HttpRequestHelper.getUserParams(activity);
			params.put("mid", userInfo.getMid2() + "");
			params.put("userid", userInfo.getUserId());
			params.put("clientid", clientId);
			HttpRequestHelper.postRequestWithParams(activity,
					UrlData.SYN_CLIENTID, params, new ClientIdHandler(this));
		}
	}
}
