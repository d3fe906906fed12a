/*
 * WebViewClient for IntegralHelpActivity that shows a loading dialog when a page starts and
 * dismisses it when the page finishes. The dialog is created on the first page start and reused
 * after that, so onPageFinished relies on onPageStarted having run first.
 */
package com.dratavex.app;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratavex.widget.dialog.LoadingDialog;

/** 显示加载框 */
class HelpPageLoadClient extends WebViewClient {
		final IntegralHelpActivity activity;

		HelpPageLoadClient(IntegralHelpActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			if (activity.loadingDialog == null) {
				activity.loadingDialog = new LoadingDialog(activity);
			}
			activity.loadingDialog.show();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			activity.loadingDialog.dismiss();
		}

	}
