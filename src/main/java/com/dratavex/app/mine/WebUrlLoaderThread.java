package com.dratavex.app.mine;

import android.webkit.WebView;

/**
 * From a separate thread, has the given WebView load one URL on the UI thread.
 */
class WebUrlLoaderThread extends Thread {

    final WebView webView;
    final String url;
    final MyScoreWebViewActivity activity;

    WebUrlLoaderThread(
            MyScoreWebViewActivity myScoreWebViewActivity, WebView webView, String url) {
        activity = myScoreWebViewActivity;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        // Any exception here is printed and swallowed, so the thread ends quietly.
        try {
            // A WebView may only be called on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(url);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
