/*
 * Runs one blocking byte request off the UI thread and reports the outcome to the caller's
 * Handler. A non-null response goes out as msg.obj under the caller's what code, a null response
 * as what -2 with no payload, and any exception as what -3. The logger comes from the owning
 * RequestManager.
 */
package com.dratavex.utils;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

class HttpRequestThread extends Thread {
	final RequestManager owner;

	final String url;
	final Map params;
	final int requestType;
	final Handler handler;
	final int what;
	
	private byte[] response = null;

	
	HttpRequestThread(RequestManager owner, String url, Map params,
			int requestType, Handler handler, int what) {
		super();
		this.owner = owner;
		this.url = url;
		this.params = params;
		this.requestType = requestType;
		this.handler = handler;
		this.what = what;
	}
	
	@Override
	public void run() {
		// 更改当前线程的有限级，减少对UI线程的竞争
		android.os.Process.setThreadPriority(9);

		try {
			owner.logger.info("url--->" + url);
			// Blocks this thread until HttpHelper returns the body bytes or null.
			response = HttpHelper.requestBytes(url, params, requestType);
			if (response == null) {
				handler.sendEmptyMessage(-2);
				owner.logger.info("handler .  send  -2");
			} else {
				Message msg = handler.obtainMessage();
				msg.obj = response;
				msg.what = what;
				handler.sendMessage(msg);
				owner.logger.info("handler .  send  " + what);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any exception from the request, from logging or from building the message ends here
			// as -3.
			handler.sendEmptyMessage(-3);
		} 
	}
}
