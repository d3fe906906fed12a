/*
 * Intercepts every link in the score web view and hands it to the activity's loadUrlInThread;
 * returning true tells the WebView not to load the URL itself.
 */
package com.dratavex.app.mine;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ScoreWebViewClient extends WebViewClient {

    final MyScoreWebViewActivity activity;

    ScoreWebViewClient(
            MyScoreWebViewActivity myScoreWebViewActivity) {
        activity = myScoreWebViewActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {

        activity.loadUrlInThread(view, url);

        return true;
    }

}
