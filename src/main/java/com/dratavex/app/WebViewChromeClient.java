/*
 * Stores the callback that a page's file input supplies in WebViewActivity.uploadCallback, so the
 * activity can later return the chosen file Uri to the page. The three openFileChooser overloads
 * have no @Override because they are not part of the public WebChromeClient API and are found by
 * name.
 */
package com.dratavex.app;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebViewActivity的私有类
 *
 */
class WebViewChromeClient extends WebChromeClient {
	final WebViewActivity activity;

	WebViewChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}

	// 保存文件选择回调
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		activity.uploadCallback = uploadMsg;
	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
		activity.uploadCallback = uploadMsg;
	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg) {
		activity.uploadCallback = uploadMsg;
	}
}
