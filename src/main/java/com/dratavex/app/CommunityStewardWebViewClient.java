/*
 * Keeps all navigation of CommunityStewardWebViewActivity's WebView inside that WebView and
 * mirrors the load state in the activity. Page start sets isLoading, shows a LoadingDialog held in
 * the shareDialog field and switches the refresh button to its stop look. Page finish dismisses
 * the dialog if it is still showing, restores the refresh look, clears isLoading and enables the
 * back and forward buttons from the WebView's history.
 */
package com.dratavex.app;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratavex.R;
import com.dratavex.app.shopping.entity.LeGouJsObject;
import com.dratavex.widget.dialog.LoadingDialog;

class CommunityStewardWebViewClient extends WebViewClient {

    final CommunityStewardWebViewActivity activity;

    CommunityStewardWebViewClient(CommunityStewardWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view,
                                            String url) {
        // Every link, of any scheme, is loaded in this same WebView, with the bridge only if the
        // app's server serves it.
        LeGouJsObject.bindTo(view, url, activity.jsObject);
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.isLoading = true;
        // The dialog is created even when the activity is finishing, so it exists when
        // onPageFinished checks isShowing. It is only shown while the activity is not finishing.
        if (activity.shareDialog == null) {
            activity.shareDialog = new LoadingDialog(activity.activity);
        }
        if (!activity.activity.isFinishing()) {
            activity.shareDialog.show();
        }

        activity.refreshButton.setBackgroundResource(R.drawable.refresh_stop_bg);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The isShowing check avoids dismissing a dialog that was never shown because the activity
        // was finishing.
        if (activity.shareDialog.isShowing()) {
            activity.shareDialog.dismiss();
        }
        activity.refreshButton.setBackgroundResource(R.drawable.selector_web_refresh);
        activity.isLoading = false;
        activity.backButton.setEnabled(activity.webView.canGoBack());
        activity.forwardButton.setEnabled(activity.webView.canGoForward());
    }

}
