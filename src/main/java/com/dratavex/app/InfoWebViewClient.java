/*
 * Sends every link the WebView would follow to the activity's loadUrl and returns true, so the
 * WebView does not load the link itself.
 */
package com.dratavex.app;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class InfoWebViewClient extends WebViewClient {

    InfoWebViewClient(CitizenWindowInfoActivity activity) {
        this.activity = activity;
    }

    final CitizenWindowInfoActivity activity;
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.loadUrl(view, url);
        return true;
    }


}
