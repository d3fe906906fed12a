/*
 * WebView client for NotificationDetailActivity, working the same way as the client of the newer
 * detail screen. JavaScript is switched on at both page start and page finish. A finished page
 * makes the activity refresh its review section, inject its image-click script and hide its
 * loading layout. Clicked links open in CommonWebViewActivity2.
 */
package com.dratavex.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratavex.entity.WebIntentEntity;

/**
 * 如果有链接跳转新网页，则打开该网页
 */
class NotificationDetailWebViewClient extends WebViewClient {
    final NotificationDetailActivity activity;

    NotificationDetailWebViewClient(NotificationDetailActivity notificationDetailActivity) {
        activity = notificationDetailActivity;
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
        // The url is wrapped in a WebIntentEntity extra, and returning true keeps this WebView on
        // the current page instead of following the link.
        intent.putExtra("webIntentEntity", entity);
        activity.startActivity(intent);
        return true;
    }

    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

}
