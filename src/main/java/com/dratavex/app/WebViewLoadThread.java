/*
 * Runs on its own thread only to hand a URL load for the given WebView back to the activity's UI
 * thread.
 */
package com.dratavex.app;

import android.webkit.WebView;

/**
 * WebViewActivity的私有类
 *
 */
class WebViewLoadThread extends Thread {
	final WebViewActivity activity;
	final WebView view;
	final String url;

	WebViewLoadThread(WebViewActivity activity, WebView view, String url) {
		this.activity = activity;
		this.view = view;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			// A WebView may only be called on the UI thread.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Runs later on the UI thread, often after this thread has ended.
					view.loadUrl(url);
				}
			});
		} catch (Exception e) {
			// A failure is only printed, so the page is not loaded.
			e.printStackTrace();
		}
	}
}
