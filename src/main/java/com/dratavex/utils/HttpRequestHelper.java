/*
 * Builds the common request parameters and sends GET, POST, PUT and DELETE requests through one
 * shared static asynchronous client. Every sending method first checks the network; when it is
 * down, it shows a toast and returns without calling the response handler, so callers get no
 * callback in that case. The JSON-entity and auth variants add a Bearer token header from
 * UserPreferences when asked to, and set a charset header on the shared client. getBaseParams and
 * getUserParams gather the estate, user, app and device values that callers pass as RequestParams.
 */
package com.dratavex.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;

import com.dratavex.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

/**
 * 请求封装
 */
public class HttpRequestHelper {
	/**
	 * One client instance serves every request from this class, so its timeout and any header
	 * added with addHeader apply to all later calls.
	 */
	private static AsyncHttpClient client = new HandlerKeepingHttpClient();

	static {
		// 15 * 1000 = 15,000 ms timeout, set once when the class loads.
		client.setTimeout(15 * 1000);
	}
	
	/**
	 * 用户参数
	 */
	public static RequestParams getUserParams(Context context) {
		UserPreferences preferences = UserPreferences.getInstance(context);
		// Starts from the base set, so the estate id is sent twice, as teid and as eid.
		RequestParams params = HttpRequestHelper.getBaseParams(context);
		params.put("eid", "" + preferences.getEstateId());
		params.put("city", preferences.getCity());
		return params;
	}

	/**
	 * 基本参数
	 */
	public static RequestParams getBaseParams(Context context) {
		// Numeric values are concatenated with "" so they go out as strings; appversion and pid
		// fall back to "" when their lookups fail.
		RequestParams params = new RequestParams();
		UserPreferences preferences = UserPreferences.getInstance(context);
		params.put("teid", "" + preferences.getEstateId());
		params.put("mid2", "" + preferences.getMid2());
		params.put("appversion", getAppVersion(context));
		params.put("phonetype", "android");
		params.put("pid", getDeviceId5(context));
		params.put("version", Build.VERSION.RELEASE);
		params.put("userid", "" + preferences.getUserId());
		return params;
	}
	
	/**
	 * 客户端版本号
	 */
	public static String getAppVersion(Context context) {
		String version = "";
		try {
			// A null context, a missing package manager or an unknown package name all yield the
			// empty string.
			if (context == null) {
				return version;
			}
			PackageManager mPackageManager = context.getPackageManager();
			if (mPackageManager == null) {
				return version;
			}
			PackageInfo mPackageInfo = mPackageManager.getPackageInfo(
					context.getPackageName(), 0);
			version = mPackageInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 设备的唯一标示
	 */
	public static String getDeviceId5(Context context) {
		String str = "";
		try {
			if (context == null) {
				return str;
			}
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Any exception here, such as a missing permission or a null telephony service, is
			// caught and "" is returned; getDeviceId itself may still return null.
			str = tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	
	public static void getRequest(Context context,
			String url,
			AsyncHttpResponseHandler responseHandler) {
		// Offline: toast and return, so responseHandler never hears of the request.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			ToastUtils.showToast(context, R.string.network_is_disabled);
			return;
		}
		client.get(url, responseHandler);
	}
	
	public static void getRequestWithParams(Context context,
											String url,
											RequestParams params,
											AsyncHttpResponseHandler responseHandler) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			ToastUtils.showToast(context, R.string.network_is_disabled);
			return;
		}
		client.get(url, params, responseHandler);
	}
	
	public static void getJsonRequest(Context context,
			String url,
			JsonHttpResponseHandler responseHandler) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			ToastUtils.showToast(context, R.string.network_is_disabled);
			return;
		}
		client.get(url, responseHandler);
	}
	
	public static void getJsonRequestWithParams(Context context,
											String url,
											RequestParams params,
											JsonHttpResponseHandler responseHandler) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			ToastUtils.showToast(context, R.string.network_is_disabled);
			return;
		}
		client.get(url, params, responseHandler);
	}
	
	public static void postRequest(Context context,
			String url,
			AsyncHttpResponseHandler responseHandler) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			ToastUtils.showToast(context, R.string.network_is_disabled);
			return;
		}
		client.post(url, responseHandler);
	}
	
	public static void postRequestWithParams(Context context,
			String url,
			RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			ToastUtils.showToast(context, R.string.network_is_disabled);
			return;
		}
		client.post(url, params, responseHandler);
	}
	
	/**
	 * Without authorization, an empty header array is passed, so only the entity and its
	 * "application/json" content type go out.
	 */
	public static void postJsonEntity(boolean hasAuthorization, Context context,
			String url, StringEntity entity, 
			AsyncHttpResponseHandler responseHandler) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			ToastUtils.showToast(context, R.string.network_is_disabled);
			return;
		}
		Header[] headers = new Header[0];
		if (hasAuthorization) {
			UserPreferences preferences = UserPreferences.getInstance(context);
			headers = new Header[] { new BasicHeader("Authorization", "Bearer " + preferences.getHaoenToken()) };
		}
		// This header is added to the shared client, not to this request alone, so it stays on
		// every later request from any method here.
		client.addHeader("charset", "utf-8");
		client.post(context, url, headers, entity, "application/json", 
				responseHandler);
	}
	
	public static void putJsonEntity(boolean hasAuthorization, Context context,
			String url, StringEntity entity, 
			AsyncHttpResponseHandler responseHandler) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			ToastUtils.showToast(context, R.string.network_is_disabled);
			return;
		}
		Header[] headers = new Header[0];
		if (hasAuthorization) {
			UserPreferences preferences = UserPreferences.getInstance(context);
			headers = new Header[] { new BasicHeader("Authorization", "Bearer " + preferences.getHaoenToken()) };
		}
		client.addHeader("charset", "utf-8");
		client.put(context, url, headers, entity, "application/json", 
				responseHandler);
	}
	
	public static void getJsonWithAuth(boolean hasAuthorization, Context context,
			String url, 
			AsyncHttpResponseHandler responseHandler) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			ToastUtils.showToast(context, R.string.network_is_disabled);
			return;
		}
		// Content-Type is always sent; with authorization the array becomes Authorization followed
		// by that Content-Type header.
		Header[] headers = new Header[] { new BasicHeader("Content-Type", "application/json") };
		if (hasAuthorization) {
			UserPreferences preferences = UserPreferences.getInstance(context);
			headers = new Header[] { new BasicHeader("Authorization", "Bearer " + preferences.getHaoenToken()), headers[0] };
		}
		client.addHeader("charset", "utf-8");
		// No request parameters are passed, so the URL must carry any query values.
		client.get(context, url, headers, null, responseHandler);
	}
	
	/**
	 * Sends a DELETE with no body, optionally carrying the Bearer token.
	 */
	public static void deleteRequest(boolean hasAuthorization, Context context,
			String url, 
			AsyncHttpResponseHandler responseHandler) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			ToastUtils.showToast(context, R.string.network_is_disabled);
			return;
		}
		Header[] headers = new Header[0];
		if (hasAuthorization) {
			UserPreferences preferences = UserPreferences.getInstance(context);
			headers = new Header[] { new BasicHeader("Authorization", "Bearer " + preferences.getHaoenToken()) };
		}
		client.addHeader("charset", "utf-8");
		client.delete(context, url, headers, responseHandler);
	}
	
	public static void postRequestWithView(Context context,
			String url,
			RequestParams params,
			View v,
			AsyncHttpResponseHandler responseHandler) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			// When offline, the given view is hidden before the toast, if one was supplied.
			if (v != null){
				v.setVisibility(View.GONE);
			}
			ToastUtils.showToast(context, R.string.network_is_disabled);
			return;
		}
		client.post(url, params, responseHandler);
	}
	
	public static void postRequestWithHandler(Handler sendHandler, Context context,
											String url,
											RequestParams params,
											AsyncHttpResponseHandler responseHandler) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			// Offline is reported to the caller's Handler as what = -1, since responseHandler is
			// never called on this path.
			sendHandler.sendEmptyMessage(-1);
			ToastUtils.showToast(context, R.string.network_is_disabled);
			return;
		}
		client.post(url, params, responseHandler);
	}
	
	public static void postJsonRequest(Context context,
			String url,
			AsyncHttpResponseHandler responseHandler) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			ToastUtils.showToast(context, R.string.network_is_disabled);
			return;
		}
		client.post(url, responseHandler);
	}
	
	public static void postJsonRequestWithParams(Context context,
											String url,
											RequestParams params,
											AsyncHttpResponseHandler responseHandler) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			ToastUtils.showToast(context, R.string.network_is_disabled);
			return;
		}
		client.post(url, params, responseHandler);
	}

	/**
	 * Builds a plain map, not RequestParams, from mid2, the estate id and the estate type.
	 */
	public static Map<String, String> getLoginParams(UserPreferences preferences) {
		Map<String, String> paramsQuick = new HashMap<String, String>();
		paramsQuick.put("mid2", "" + preferences.getMid2());
		// Team estates send etype "1", all others "2".
		if (preferences.isTeamEstate()) {
			paramsQuick.put("etype", "1");
		} else {
			paramsQuick.put("etype", "2");
		}
		paramsQuick.put("teid", "" + preferences.getEstateId());
		return paramsQuick;
	}
}
