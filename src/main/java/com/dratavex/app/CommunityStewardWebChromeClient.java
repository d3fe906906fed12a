/*
 * Routes file-upload requests from CommunityStewardWebViewActivity's WebView to that activity.
 * Each chooser overload stores the callback in uploadCallback and opens the picture dialog, whose
 * listeners answer it later. Progress changes get no extra handling.
 */
package com.dratavex.app;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CommunityStewardWebChromeClient extends WebChromeClient {

    final CommunityStewardWebViewActivity activity;

    CommunityStewardWebChromeClient(CommunityStewardWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    /**
     * The accept type and capture arguments are ignored. A later request replaces the stored
     * callback without answering the earlier one.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                String acceptType) {
        activity.uploadCallback = uploadMsg;
        activity.showPictureDialog();
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        activity.uploadCallback = uploadMsg;
        activity.showPictureDialog();
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                String acceptType, String capture) {
        activity.uploadCallback = uploadMsg;
        activity.showPictureDialog();
    }

}
