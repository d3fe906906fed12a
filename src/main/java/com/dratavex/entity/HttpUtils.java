/*
 * Routes GET and POST requests through one shared asynchronous client, created once when the class
 * loads. Every request method first checks network availability using the given Context. When
 * offline it shows a toast and never sends, so the response handler receives no callback at all;
 * only the Handler overload also posts message -1. getParams builds a timestamped signature pair
 * for requests, and getUrl assembles a place-search URL under UrlData.SERVER_URL.
 */
package com.dratavex.entity;

import com.dratavex.utils.HandlerKeepingHttpClient;
import android.content.Context;
import android.os.Handler;

import com.dratavex.R;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.NetworkUtils2;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class HttpUtils {

	/**
	 * A single instance serves every call, so settings changed on it apply to all requests.
	 */
	private static AsyncHttpClient client;

    static {
        client = new HandlerKeepingHttpClient();
        // Timeouts in this HTTP library are given in milliseconds, so this is 20 seconds.
        client.setTimeout(20000);
    }
    
    public static String getUrl(String ak, String output, String query,  
        							  String pageSize, String pageNum, String scope, 
        							  String location, String radius) {
    	// Arguments are appended verbatim with no encoding, and a null argument becomes the text
    	// null. For example, pageSize 10 and pageNum 0 yield ...&page_size=10&page_num=0&... in
    	// the result.
    	String url = UrlData.SERVER_URL + "place/v2/search?ak=" + ak + "&output=" + output
    				+ "&query=" + query + "&page_size=" + pageSize + "&page_num=" + pageNum
    				+ "&scope=" + scope + "&location=" + location + "&radius=" + radius;
    	return url;
    }
    
    public static RequestParams getParams() {
    	RequestParams params = new RequestParams();
    	// 签名时间
		long time = System.currentTimeMillis() / 1000;
		// The time is in Unix seconds. sign is CryptoUtils.encrypt applied to that number as text
		// followed by a fixed suffix. For time 1700 the params hold sign = encrypt("1700" +
		// suffix) and time = "1700". A params object built early carries its creation time, not
		// its send time.
		params.put("sign", CryptoUtils.encrypt(time + "YOUR_SIGN_SALT"));
		params.put("time", time+"");
		return params;
    	
    }

  
    /**
     * The overloads differ only in handler type and whether params are passed. The Context is used
     * just for the network check and the toast.
     */
    public static void get(Context context, String url, AsyncHttpResponseHandler responseHandler) {
    	if (!NetworkUtils2.isNetworkAvailable(context)) {
    		ToastUtil.showToast(context, R.string.network_is_disabled);
    	}else{
    		client.get(url, responseHandler);
    	}
    }

    public static void get(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
    	if (!NetworkUtils2.isNetworkAvailable(context)) {
    		ToastUtil.showToast(context, R.string.network_is_disabled);
    	}else{
    		client.get(url, params, responseHandler);
    	}
    }
    public static void get(Context context, String url,  JsonHttpResponseHandler responseHandler) {
    	if (!NetworkUtils2.isNetworkAvailable(context)) {
    		ToastUtil.showToast(context, R.string.network_is_disabled);
    	}else{
    		client.get(url, responseHandler);
    	}
    }
    
    public static void get(Context context, String url, RequestParams params, JsonHttpResponseHandler responseHandler) {
    	if (!NetworkUtils2.isNetworkAvailable(context)) {
    		ToastUtil.showToast(context, R.string.network_is_disabled);
    	}else{
    		client.get(url, params, responseHandler);
    	}
    }
    
    public static void post(Context context, String url, AsyncHttpResponseHandler responseHandler) {
    	if (!NetworkUtils2.isNetworkAvailable(context)) {
    		ToastUtil.showToast(context, R.string.network_is_disabled);
    	}else{
    		client.post(url, responseHandler);
    	}
    }

    public static void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
    	if (!NetworkUtils2.isNetworkAvailable(context)) {
    		ToastUtil.showToast(context, R.string.network_is_disabled);
    	}else{
    		client.post(url, params, responseHandler);
    	}
    }

    /**
     * handler is touched only when offline, and then it must be non-null.
     */
    public static void post(Handler handler, Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
    	if (!NetworkUtils2.isNetworkAvailable(context)) {
    		// Since responseHandler gets no callback when nothing is sent, this message is the
    		// caller's only signal that the request was skipped.
    		handler.sendEmptyMessage(-1);
    		ToastUtil.showToast(context, R.string.network_is_disabled);
    	}else{
    		client.post(url, params, responseHandler);
    	}
    }

    public static void post(Context context, String url, JsonHttpResponseHandler responseHandler) {
    	if (!NetworkUtils2.isNetworkAvailable(context)) {
    		ToastUtil.showToast(context, R.string.network_is_disabled);
    	}else{
    		client.post(url, responseHandler);
    	}
    }

    public static void post(Context context, String url, RequestParams params, JsonHttpResponseHandler responseHandler) {
    	if (!NetworkUtils2.isNetworkAvailable(context)) {
    		ToastUtil.showToast(context, R.string.network_is_disabled);
    	}else{
    		client.post(url, params, responseHandler);
    	}
    }
}
