/*
 * Starts a background thread whose only work is to post a Runnable to the host activity's UI
 * thread, which then loads the stored URL into the WebView.
 */
package com.dratavex.app;

import android.webkit.WebView;

class DealLoadUrlThread extends Thread {
	final DealActivity host;
	final WebView view;
	final String url;

	DealLoadUrlThread(DealActivity host, WebView view, String url) {
		this.host = host;
		this.view = view;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			// A WebView may only be called on the UI thread.
			host.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					view.loadUrl(url);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
