/*
 * Shows CommonWebActivity's WebView once its page has loaded, and sends every navigation out to a
 * new CommonWebViewActivity2, passing the URL in a WebIntentEntity under the "webIntentEntity"
 * extra.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratavex.entity.WebIntentEntity;

class CommonWebViewClient extends WebViewClient {

    final CommonWebActivity activity;

    CommonWebViewClient(CommonWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.webView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every link opens in a new CommonWebViewActivity2
        Intent intent = new Intent(activity, CommonWebViewActivity2.class);
        intent.putExtra("webIntentEntity", new WebIntentEntity(url));
        activity.startActivity(intent);
        // Returning true stops this WebView from loading the URL itself, so it stays on its first
        // page.
        return true;
    }


}
