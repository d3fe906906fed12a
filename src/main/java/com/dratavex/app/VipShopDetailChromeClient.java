/*
 * Tracks page loading in the VipShopDetailActivity WebView. At 100 percent it posts a message with
 * arg1 = 1 to the activity's handler, which hides the loading bar, and it lifts the block on
 * network images. Geolocation prompts from pages go to DialogHelper.askLocation along with their
 * origin and callback.
 */
package com.dratavex.app;

import android.os.Message;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import com.dratavex.utils.DialogHelper;

/**
 * VipShopDetailActivity的私有类
 *
 */
class VipShopDetailChromeClient extends WebChromeClient {
	final VipShopDetailActivity activity;
	final WebView view;

	VipShopDetailChromeClient(VipShopDetailActivity activity, WebView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			Message msg = activity.handler.obtainMessage();
			msg.arg1 = 1;
			activity.handler.sendMessage(msg);

			// This acts on the WebView given at construction, not on the view passed to this
			// callback.
			this.view.getSettings().setBlockNetworkImage(false);
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		DialogHelper.askLocation(activity, origin, callback);
		super.onGeolocationPermissionsShowPrompt(origin, callback);
	}
}
