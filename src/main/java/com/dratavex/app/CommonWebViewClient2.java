/*
 * Controls navigation and loading state for CommonWebViewActivity2's WebView. tel: links are
 * handed to the system with ACTION_VIEW. http and https links load in place with the LeGouJsObject
 * bridge bound for that URL. Page start shows a loading dialog and the stop icon. Page finish
 * dismisses the dialog, restores the refresh icon and enables the back and forward buttons from
 * the WebView's history.
 */
package com.dratavex.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratavex.R;
import com.dratavex.app.shopping.entity.LeGouJsObject;
import com.dratavex.widget.dialog.LoadingDialog;

class CommonWebViewClient2 extends WebViewClient {

    final CommonWebViewActivity2 activity;

    CommonWebViewClient2(CommonWebViewActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } else if (url.startsWith("http:") || url.startsWith("https:")) {
            LeGouJsObject.bindTo(view, url, activity.jsObject);
            view.loadUrl(url);
        }
        // Returning true for every URL means the WebView never loads anything on its own. URLs
        // with any other scheme are ignored.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.loading = true;
        // The dialog is created once and reused. It is not shown while the host activity is
        // finishing.
        if (!activity.activity.isFinishing()) {
            if (activity.loadingDialog == null) {
                activity.loadingDialog = new LoadingDialog(activity.activity);
            }
            activity.loadingDialog.show();
        }
        activity.refreshButton.setBackgroundResource(R.drawable.refresh_stop_bg);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // This relies on onPageStarted having created loadingDialog.
        activity.loadingDialog.dismiss();
        activity.refreshButton.setBackgroundResource(R.drawable.selector_web_refresh);
        activity.loading = false;
        activity.backButton.setEnabled(activity.webView.canGoBack());
        activity.forwardButton.setEnabled(activity.webView.canGoForward());
    }

}
