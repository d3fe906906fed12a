/*
 * Wraps one asynchronous HTTP client for the whole app behind static get and post overloads. Each
 * overload first asks NetworkUtils2 whether the network is available. When it is not, the overload
 * shows a toast instead of sending, and the response handler is not called. getParams builds the
 * sign and time parameters that callers pass into those overloads, and getUrl builds a
 * place-search query URL. The client and its timeout are set up once when the class loads and are
 * shared by every caller.
 */
package com.dratavex.entity;

import com.dratavex.utils.HandlerKeepingHttpClient;
import android.content.Context;
import android.os.Handler;

import com.dratavex.R;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.NetworkUtils2;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class JzyHttpUtils {
	/**
	 * One client instance serves every request made through this class, so changing its settings
	 * changes them for all callers.
	 */
	private static AsyncHttpClient client = new HandlerKeepingHttpClient();

	static {
		// AsyncHttpClient takes the timeout in milliseconds, so 20 * 1000 gives 20 seconds.
		client.setTimeout(20 * 1000);
	}

	/**
	 * @param ak
	 *            百度开发者密钥
	 * @param output
	 *            输出内容格式 json或xml
	 * @param query
	 *            查询关键字
	 * @param pageSize
	 *            每页获取poi个数 记录数 格式int型
	 * @param pageNum
	 *            页码 格式int型
	 * @param scope
	 *            检索结果类型 格式为int型
	 * @param location
	 *            中心点坐标 格式为lat,lng 纬度,经度
	 * @param radius
	 *            半径 格式为：int
	 */
	public static String getUrl(String ak, String output, String query,
			String pageSize, String pageNum, String scope, String location,
			String radius) {
		// Values are joined as given, with no URL encoding, in the fixed order ak, output, query,
		// page_size, page_num, scope, location, radius. For example, query "bank" and page_num "0"
		// yield ...&query=bank&page_size=...&page_num=0, so callers must pass text that is already
		// safe for a URL.
		String url = UrlData.SERVER_URL + "place/v2/search?";
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append("ak=");
		strBuffer.append(ak);
		strBuffer.append("&output=");
		strBuffer.append(output);
		strBuffer.append("&query=");
		strBuffer.append(query);
		strBuffer.append("&page_size=");
		strBuffer.append(pageSize);
		strBuffer.append("&page_num=");
		strBuffer.append(pageNum);
		strBuffer.append("&scope=");
		strBuffer.append(scope);
		strBuffer.append("&location=");
		strBuffer.append(location);
		strBuffer.append("&radius=");
		strBuffer.append(radius);
		return url + strBuffer.toString();
	}

	public static RequestParams getParams() {
		RequestParams params = new RequestParams();
		// Seconds since the epoch, with the milliseconds dropped by integer division. The same
		// value feeds both sign and time, so the two fields always agree within one call.
		long time = System.currentTimeMillis() / 1000;
		// sign is CryptoUtils.encrypt applied to the time digits followed by a fixed suffix
		// string.
		params.put("sign", CryptoUtils.encrypt(time + "YOUR_SIGN_SALT"));
		params.put("time", time + "");
		return params;
	}

	/**
	 * Returns an empty RequestParams, without the sign and time fields that getParams adds.
	 */
	public static RequestParams getParams2() {
		RequestParams params = new RequestParams();
		return params;
	}

	/**
	 * The same offline rule holds in every overload below. The toast is the only effect, and
	 * responseHandler gets no callback, so a caller waiting on it never hears back.
	 */
	public static void get(Context ctx, String url,
			AsyncHttpResponseHandler responseHandler) {
		if (!NetworkUtils2.isNetworkAvailable(ctx)) {
			ToastUtils.showToast(ctx, R.string.network_is_disabled);
		} else {
			client.get(url, responseHandler);
		}
	}

	public static void get(Context ctx, String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		if (!NetworkUtils2.isNetworkAvailable(ctx)) {
			ToastUtils.showToast(ctx, R.string.network_is_disabled);
		} else {
			client.get(url, params, responseHandler);
		}
	}

	/**
	 * Java resolves calls that pass a JsonHttpResponseHandler to this more specific overload. Its
	 * behaviour matches the AsyncHttpResponseHandler version above.
	 */
	public static void get(Context ctx, String url,
			JsonHttpResponseHandler responseHandler) {
		if (!NetworkUtils2.isNetworkAvailable(ctx)) {
			ToastUtils.showToast(ctx, R.string.network_is_disabled);
		} else {
			client.get(url, responseHandler);
		}
	}

	public static void get(Context ctx, String url, RequestParams params,
			JsonHttpResponseHandler responseHandler) {
		if (!NetworkUtils2.isNetworkAvailable(ctx)) {
			ToastUtils.showToast(ctx, R.string.network_is_disabled);
		} else {
			client.get(url, params, responseHandler);
		}
	}

	public static void post(Context ctx, String url,
			AsyncHttpResponseHandler responseHandler) {
		if (!NetworkUtils2.isNetworkAvailable(ctx)) {
			ToastUtils.showToast(ctx, R.string.network_is_disabled);
		} else {
			client.post(url, responseHandler);
		}
	}

	public static void post(Context ctx, String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		if (!NetworkUtils2.isNetworkAvailable(ctx)) {
			ToastUtils.showToast(ctx, R.string.network_is_disabled);
		} else {
			client.post(url, params, responseHandler);
		}
	}
	
	/**
	 * The only overload that reports the offline case to its caller. It sends an empty message
	 * with what = -1 to handler before showing the toast, so code listening on that Handler still
	 * hears back even though responseHandler is never called.
	 */
	public static void post(Handler handler,Context ctx, String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		if (!NetworkUtils2.isNetworkAvailable(ctx)) {
			handler.sendEmptyMessage(-1);
			ToastUtils.showToast(ctx, R.string.network_is_disabled);
		} else {
			client.post(url, params, responseHandler);
		}
	}

	public static void post(Context ctx, String url,
			JsonHttpResponseHandler responseHandler) {
		if (!NetworkUtils2.isNetworkAvailable(ctx)) {
			ToastUtils.showToast(ctx, R.string.network_is_disabled);
		} else {
			client.post(url, responseHandler);
		}
	}

	public static void post(Context ctx, String url, RequestParams params,
			JsonHttpResponseHandler responseHandler) {
		if (!NetworkUtils2.isNetworkAvailable(ctx)) {
			ToastUtils.showToast(ctx, R.string.network_is_disabled);
		} else {
			client.post(url, params, responseHandler);
		}
	}

}
