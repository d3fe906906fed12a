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
				// Runs on this thread; any exception is only printed, never rethrown.
				webView.loadUrl(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
