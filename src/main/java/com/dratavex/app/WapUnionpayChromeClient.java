/*
 * Shows WebView load progress for WapUnionpayActivity. Below 100 percent the progress bar and a
 * label such as "70%" are visible. At 100 both are hidden and network images are unblocked.
 * Geolocation requests from the page are passed to DialogHelper.askLocation with their origin and
 * callback.
 */
package com.dratavex.app;

import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import com.dratavex.utils.DialogHelper;

/**
 * WapUnionpayActivity的私有类
 *
 */
class WapUnionpayChromeClient extends WebChromeClient {
	final WapUnionpayActivity activity;
	final WebView view;

	WapUnionpayChromeClient(WapUnionpayActivity activity, WebView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {// 加载完毕
			activity.progressBar.setVisibility(View.GONE);
			activity.loadingText.setVisibility(View.GONE);
			this.view.getSettings().setBlockNetworkImage(false);
		} else {
			// The bar is only shown again if it was gone, which is the case after an earlier page
			// finished loading.
			if (activity.progressBar.getVisibility() == View.GONE) {
				activity.progressBar.setVisibility(View.VISIBLE);
				activity.loadingText.setVisibility(View.VISIBLE);
			}
			activity.loadingText.setText(newProgress + "%");
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		DialogHelper.askLocation(activity, origin, callback);
		super.onGeolocationPermissionsShowPrompt(origin, callback);
	}
}
