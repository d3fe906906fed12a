package com.dratavex.app;

import android.webkit.WebView;

class LoadUrlThread2 extends Thread {
		final IntegralHelpActivity activity;
		final WebView webView;
		final String url;

		LoadUrlThread2(IntegralHelpActivity activity, WebView w, String url) {
			this.activity = activity;
			this.webView = w;
			this.url = url;
		}

		@Override
		public void run() {
			try {
				// Any exception here is only printed, never rethrown.
				// A WebView may only be called on the UI thread.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						webView.loadUrl(url);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
