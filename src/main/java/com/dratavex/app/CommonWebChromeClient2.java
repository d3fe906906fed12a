/*
 * Handles file-upload and location prompts for CommonWebViewActivity2's WebView. The
 * Lollipop-style chooser keeps its Uri[] callback in filePathCallbackLollipop, and the older
 * single-Uri overloads keep theirs in uploadMessage. Either way, showPictureDialog lets the user
 * pick a source, and the activity's listeners answer the stored callback. Progress changes get no
 * extra handling.
 */
package com.dratavex.app;

import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import com.dratavex.utils.DialogHelper;

class CommonWebChromeClient2 extends WebChromeClient {

    final CommonWebViewActivity2 activity;

    CommonWebChromeClient2(CommonWebViewActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Release a pending callback before taking the new one
        if (activity.filePathCallbackLollipop != null) {
            activity.filePathCallbackLollipop.onReceiveValue(null);
            activity.filePathCallbackLollipop = null;
        }
        activity.filePathCallbackLollipop = filePathCallback;
        // If the picture dialog throws ActivityNotFoundException, the stored callback is dropped
        // and false is returned, which tells the WebView that no chooser is showing.
        try {
            activity.showPictureDialog();
        } catch (ActivityNotFoundException e) {
            activity.filePathCallbackLollipop = null;
            return false;
        }
        // Returning true commits this client to calling filePathCallback later, with a result or
        // null.
        return true;
    }

    /**
     * The older overloads do not release an earlier uploadMessage. A new request replaces it.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        activity.uploadMessage = uploadMsg;
        activity.showPictureDialog();
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        activity.uploadMessage = uploadMsg;
        activity.showPictureDialog();
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        activity.uploadMessage = uploadMsg;
        activity.showPictureDialog();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        DialogHelper.askLocation(activity.webView.getContext(), origin, callback);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

}
