/*
 * WebView client for NotiFicationDetailNewActivity. Each page load turns JavaScript on both when
 * it starts and when it finishes. When a page finishes, the activity updates its review area,
 * injects its image-click script and hides the loading layout. Link navigation is sent to
 * CommonWebViewActivity2 instead of loading in this view.
 */
package com.dratavex.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratavex.entity.WebIntentEntity;

/**
 * 在应用内部打开链接，而非跳转到网页
 */
class NotificationDetailNewWebViewClient extends WebViewClient {
    final NotiFicationDetailNewActivity activity;

    NotificationDetailNewWebViewClient(NotiFicationDetailNewActivity notiFicationDetailNewActivity) {
        activity = notiFicationDetailNewActivity;
    }

    public void onPageFinished(WebView view, String url) {
        view.getSettings().setJavaScriptEnabled(true);
        super.onPageFinished(view, url);
        activity.updateReviewVisibility();

        activity.injectImageClickScript();
        activity.loadingLayout.setVisibility(View.GONE);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        view.getSettings().setJavaScriptEnabled(true);
        super.onPageStarted(view, url, favicon);
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent intent = new Intent(activity,
                CommonWebViewActivity2.class);
        WebIntentEntity entity = new WebIntentEntity(url);
        intent.putExtra("webIntentEntity", entity);
        activity.startActivity(intent);
        // Returning true stops the WebView from loading the url itself, so the detail page stays
        // while the link opens in the new activity as a WebIntentEntity extra.
        return true;
    }

    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

}
