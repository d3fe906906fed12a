/*
 * WebViewClient that keeps navigation inside the activity. Each link is handed to startLoad with
 * the view and URL, and returning true stops WebView from loading it itself.
 */
package com.dratavex.app;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class IntegralAuctionGoodDetailWebViewClient extends WebViewClient {

    private final IntegralAuctionGoodDetailActivity activity;

    IntegralAuctionGoodDetailWebViewClient(IntegralAuctionGoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.startLoad(view, url);
        return true;
    }
}
