/*
 * Chrome client installed by SellVegetableWebViewActivity; progress changes go straight to the
 * default WebChromeClient handling, and nothing in the activity is updated from them.
 */
package com.dratavex.app.selfget;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class SellVegetableWebChromeClient extends WebChromeClient {
    final SellVegetableWebViewActivity activity;

    SellVegetableWebChromeClient(SellVegetableWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
