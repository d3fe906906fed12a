/*
 * Sends every link the WebView would navigate to through activity.loadHtmlAsync instead; returning
 * true stops the WebView from loading the URL itself.
 */
package com.dratavex.app;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ServiceOrderComInfoWebViewClient extends WebViewClient {
    final ServiceOrderComInfoActivity activity;

    ServiceOrderComInfoWebViewClient(ServiceOrderComInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.loadHtmlAsync(view, url);
        return true;
    }
}
