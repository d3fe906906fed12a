/*
 * Does the same work as HttpRequestThread, running one blocking byte request on its own thread and
 * posting the result to a Handler. The difference is that every outcome, whether success under the
 * caller's what code, -2 for a null response or -3 for an exception, carries the caller's arg in
 * msg.arg1. One handler can then match each reply to the request that set that arg.
 */
package com.dratavex.utils;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

class HttpRequestWithArgThread extends Thread {
	final RequestManager owner;

	final String url;
	final Map params;
	final int requestType;
	final Handler handler;
	final int arg;
	final int what;
	
	private byte[] response = null;

	HttpRequestWithArgThread(RequestManager owner, String url, Map params, int requestType, Handler handler, int arg, int what) {
		super();
		this.owner = owner;
		this.url = url;
		this.params = params;
		this.requestType = requestType;
		this.handler = handler;
		this.arg = arg;
		this.what = what;
	}
	
	@Override
	public void run() {
		// 更改当前线程的有限级，减少对UI线程的竞争
		android.os.Process.setThreadPriority(9);

		try {
			owner.logger.info("url--->" + url);
			response = HttpHelper.requestBytes(url, params, requestType);
			if (response == null) {
				// Unlike HttpRequestThread, the null case builds a full message so arg1 is still
				// set.
				Message msg = handler.obtainMessage();
				msg.what = -2;
				msg.arg1 = arg;
				handler.sendMessage(msg);
				owner.logger.info("handler .  send  -2");
			} else {
				Message msg = handler.obtainMessage();
				msg.obj = response;
				msg.what = what;
				msg.arg1 = arg;
				handler.sendMessage(msg);
				owner.logger.info("handler .  send  " + what);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// The exception path also carries arg1, so the receiver can tell which request failed.
			Message msg = handler.obtainMessage();
			msg.what = -3;
			msg.arg1 = arg;
			handler.sendMessage(msg);
		} 
	}
}
