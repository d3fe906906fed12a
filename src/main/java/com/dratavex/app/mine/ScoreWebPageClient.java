/*
 * Ties page loading in the score web view to a loading dialog: onPageStarted creates the dialog on
 * first use and shows it, and onPageFinished dismisses it. The dismiss relies on onPageStarted
 * having run first for the same activity, since this class is what creates the dialog.
 */
package com.dratavex.app.mine;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratavex.widget.dialog.LoadingDialog;

class ScoreWebPageClient extends WebViewClient {

    final MyScoreWebViewActivity activity;

    ScoreWebPageClient(
            MyScoreWebViewActivity myScoreWebViewActivity) {
        activity = myScoreWebViewActivity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (activity.loadingDialog == null) {
            activity.loadingDialog = new LoadingDialog(activity);
        }
        activity.loadingDialog.show();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.loadingDialog.dismiss();

    }
}
