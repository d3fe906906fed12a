/*
 * Drives CommonWebViewActivity's loading UI from WebView progress callbacks and routes file-upload
 * and location prompts back to that activity. Each progress report shows the bar and switches the
 * back and refresh buttons to their loading look. At 100 the bar hides, the buttons return to
 * normal, and the history arrows are enabled or greyed. File chooser requests store the WebView's
 * callback in activity.uploadCallback, and the picture dialog's listeners answer it later.
 */
package com.dratavex.app;

import android.net.Uri;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dratavex.R;
import com.dratavex.utils.DialogHelper;

class CommonWebChromeClient extends WebChromeClient {

    final CommonWebViewActivity activity;

    CommonWebChromeClient(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.logger.log("progress--->" + newProgress);
        // Every progress value, including 100, first sets the loading state and isLoading. The
        // block below undoes it only when progress reaches 100.
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.progressBar.setProgress(newProgress);
        activity.backButton.setBackgroundResource(R.drawable.back_bg_two);
        activity.adsRefreshButton.setBackgroundResource(R.drawable.refresh_stop_bg);
        activity.isLoading = true;
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
            activity.backButton.setBackgroundResource(R.drawable.back_bg);
            activity.adsRefreshButton.setBackgroundResource(R.drawable.selector_web_refresh);
            activity.isLoading = false;

            // When the activity's content is set, both history arrows are greyed and made
            // unclickable whatever the WebView's history. Otherwise each arrow follows canGoBack
            // or canGoForward.
            if (activity.content != null) {
                activity.adsBackButton.setBackgroundResource(R.drawable.icon_z02);
                activity.adsBackButton.setClickable(false);
                activity.adsForwardButton.setBackgroundResource(R.drawable.icon_y02);
                activity.adsForwardButton.setClickable(false);
            } else {
                if (activity.webView.canGoBack()) {
                    activity.adsBackButton.setBackgroundResource(R.drawable.selector_web_go_back);
                    activity.adsBackButton.setClickable(true);
                } else {
                    activity.adsBackButton.setBackgroundResource(R.drawable.icon_z02);
                    activity.adsBackButton.setClickable(false);
                }
                if (activity.webView.canGoForward()) {
                    activity.adsForwardButton.setBackgroundResource(R.drawable.selector_go_forward);
                    activity.adsForwardButton.setClickable(true);
                } else {
                    activity.adsForwardButton.setBackgroundResource(R.drawable.icon_y02);
                    activity.adsForwardButton.setClickable(false);
                }
            }
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // DialogHelper.askLocation shows its prompt with the WebView's context and gets the origin
        // and the callback that answers it. The superclass call follows.
        DialogHelper.askLocation(activity.webView.getContext(), origin, callback);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    /**
     * All three overloads ignore acceptType and capture and do the same thing: they store the
     * callback for the picture dialog's listeners to answer with a Uri or null. A new request
     * replaces any stored callback without answering it.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        activity.uploadCallback = uploadMsg;
        activity.showPictureDialog();
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                String acceptType, String capture) {
        activity.uploadCallback = uploadMsg;
        activity.showPictureDialog();

    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        activity.uploadCallback = uploadMsg;
        activity.showPictureDialog();
    }
}
