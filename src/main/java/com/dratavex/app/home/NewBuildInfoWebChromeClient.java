/*
 * Tracks page progress for the new-build web view and answers geolocation prompts. At progress 100
 * it sends the activity handler a message with arg1 1, which hides the loading bar, and turns
 * network image loading back on. Geolocation requests are put to the user in a dialog.
 */
package com.dratavex.app.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class NewBuildInfoWebChromeClient extends WebChromeClient {

	final NewBuildInfoActivity activity;
	final WebView webView;

	NewBuildInfoWebChromeClient(NewBuildInfoActivity activity, WebView webView) {
		this.activity = activity;
		this.webView = webView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			Message msg = activity.handler.obtainMessage();
			msg.arg1 = 1;
			activity.handler.sendMessage(msg);
			// Network images are only unblocked here, at full progress, so any block set while
			// loading lasts until then.
			webView.getSettings().setBlockNetworkImage(false);
		}
		super.onProgressChanged(view, newProgress);
	}
	@Override
	public void onGeolocationPermissionsShowPrompt(final String origin,
			final GeolocationPermissions.Callback callback) {
		new AlertDialog.Builder(activity)
				.setMessage(origin + " 请求获取您的位置信息")
				.setPositiveButton("允许", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The last argument false means the choice is not retained, so the origin
						// is asked again next time.
						callback.invoke(origin, true, false);
					}
				})
				.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.invoke(origin, false, false);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					// Cancelling the dialog counts as a refusal, so the callback is answered on
					// every path.
					@Override
					public void onCancel(DialogInterface dialog) {
						callback.invoke(origin, false, false);
					}
				})
				.show();
	}
}
