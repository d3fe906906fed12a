/*
 * Chrome client for the news detail WebView. The three openFileChooser overloads are not
 * overrides; older WebView versions call them by name when a page's file input is tapped. Each
 * overload only stores the upload callback on the activity, and nothing here calls that callback.
 */
package com.dratavex.app;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class NewsDetailWebChromeClient extends WebChromeClient {
    final YanzhaoNewsDetailActivity activity;

    NewsDetailWebChromeClient(YanzhaoNewsDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String
            acceptType, String capture) {
        activity.uploadCallback = uploadMsg;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String
            acceptType) {
        activity.uploadCallback = uploadMsg;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        activity.uploadCallback = uploadMsg;
    }
}
