/*
 * A lazily created, synchronized singleton. Each call starts a fresh thread and returns at once,
 * so the caller never blocks and results arrive only through the handler.
 */
package com.dratavex.utils;

import android.content.Context;
import android.os.Handler;

import java.util.Map;

/**
 * 在后台线程发请求，结果作为消息发给 handler：成功时 what 为调用方给的值、obj 为响应字节，
 * 响应为空时 what 为 -2，出错时为 -3。
 */
public class RequestManager {

	private static RequestManager instance;

	final Logger2 logger = LoggerFactory.getDefaultLogger();

	private RequestManager() {
	}

	public static synchronized RequestManager getInstance() {
		if (instance == null) {
			instance = new RequestManager();
		}
		return instance;
	}

	/**
	 * @param requestType 1 为 GET，2 为 POST
	 * @param what        成功时消息的 what
	 */
	public void request(Context context, String url, Map params, Handler handler,
			int requestType, int what) {
		new HttpRequestThread(this, url, params, requestType, handler, what).start();
	}

	/**
	 * 同 request，另在所有结果消息的 arg1 里带上 arg，用来分辨同一 handler 上的多个请求
	 */
	public void sendIndexedRequest(Context context, String url, Map params, Handler handler,
			int requestType, int what, int arg) {
		// The thread receives arg before what, the reverse of this method's parameter order.
		new HttpRequestWithArgThread(this, url, params, requestType, handler, arg, what).start();
	}
}
