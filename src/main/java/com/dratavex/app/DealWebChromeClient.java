/*
 * Chrome client for DealActivity's web view. Progress updates get only the default behaviour. When
 * a page asks for geolocation, the origin and the permission callback are handed to
 * DialogHelper.askLocation, so the user's answer goes through that helper, and the default handler
 * runs afterwards.
 */
package com.dratavex.app;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import com.dratavex.utils.DialogHelper;

class DealWebChromeClient extends WebChromeClient {
	final DealActivity host;

	DealWebChromeClient(DealActivity host) {
		this.host = host;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		DialogHelper.askLocation(host, origin, callback);
		super.onGeolocationPermissionsShowPrompt(origin, callback);
	}
}
