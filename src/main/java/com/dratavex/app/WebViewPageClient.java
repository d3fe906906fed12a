/*
 * Shows a LoadingDialog while WebViewActivity loads a page. onPageStarted creates the dialog the
 * first time and shows it, and onPageFinished dismisses it.
 */
package com.dratavex.app;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratavex.widget.dialog.LoadingDialog;

/**
 * WebViewActivity的私有类
 *
 */
class WebViewPageClient extends WebViewClient {
	final WebViewActivity activity;

	WebViewPageClient(WebViewActivity activity) {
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
		// onPageStarted must have run first, because the dialog is only created there.
		activity.loadingDialog.dismiss();
	}
}
