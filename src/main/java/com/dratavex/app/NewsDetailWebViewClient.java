/*
 * Web client for the news detail page. JavaScript is switched on at each page start and finish.
 * When a page finishes, the activity injects its image click script and hides its loading layout.
 * Every link the page tries to follow opens in CommonWebViewActivity2 instead of inside this
 * WebView.
 */
package com.dratavex.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratavex.entity.WebIntentEntity;

class NewsDetailWebViewClient extends WebViewClient {
    final YanzhaoNewsDetailActivity activity;

    NewsDetailWebViewClient(YanzhaoNewsDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        view.getSettings().setJavaScriptEnabled(true);
        super.onPageFinished(view, url);
        // Injection waits for onPageFinished so the script runs against the loaded page and its
        // images.
        activity.injectImageClickScript();

        activity.loadingLayout.setVisibility(View.GONE);

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        view.getSettings().setJavaScriptEnabled(true);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 显示网页
        Intent intent = new Intent(activity, CommonWebViewActivity2.class);
        WebIntentEntity webEntity = new WebIntentEntity(url);
        intent.putExtra("webIntentEntity", webEntity);
        activity.startActivity(intent);
        // Returning true tells the WebView not to load the URL itself, so the current page stays
        // shown.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
