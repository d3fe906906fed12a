/*
 * Chrome client for the WebView in NotiFicationDetailNewActivity. Progress updates go straight to
 * the default handler. When a page requests a file, each openFileChooser overload only stores its
 * callback in the activity's uploadCallback, ignoring acceptType and capture, and no chooser is
 * opened here.
 */
package com.dratavex.app;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class NotificationDetailNewChromeClient extends WebChromeClient {
    final NotiFicationDetailNewActivity activity;

    NotificationDetailNewChromeClient(NotiFicationDetailNewActivity notiFicationDetailNewActivity) {
        activity = notiFicationDetailNewActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    // Hidden file chooser callbacks: keep the upload callback for later use
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        activity.uploadCallback = uploadMsg;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                String acceptType) {
        activity.uploadCallback = uploadMsg;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                String acceptType, String capture) {
        activity.uploadCallback = uploadMsg;
    }

}
