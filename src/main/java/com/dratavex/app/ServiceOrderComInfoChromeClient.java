/*
 * Watches page loading in the order info WebView. When progress reaches 100, it signals the
 * activity's handler to hide the progress bar and lets network images load. It passes geolocation
 * permission prompts to DialogHelper.askLocation.
 */
package com.dratavex.app;

import android.os.Message;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import com.dratavex.utils.DialogHelper;

class ServiceOrderComInfoChromeClient extends WebChromeClient {
    final ServiceOrderComInfoActivity activity;
    final WebView view;

    ServiceOrderComInfoChromeClient(ServiceOrderComInfoActivity activity, WebView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            Message msg = activity.handler.obtainMessage();
            // An arg1 of 1 is the value ServiceOrderComInfoHandler checks before hiding the
            // progress bar.
            msg.arg1 = 1;
            activity.handler.sendMessage(msg);
            // Uses the WebView given at construction, not the callback's parameter.
            this.view.getSettings().setBlockNetworkImage(false);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
                                                   GeolocationPermissions.Callback callback) {
        DialogHelper.askLocation(activity, origin, callback);
    }
}
