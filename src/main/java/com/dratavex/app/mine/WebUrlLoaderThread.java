package com.dratavex.app.mine;

import android.webkit.WebView;

/**
 * Loads one URL into the given WebView from a separate thread.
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
        // Any exception from loadUrl is printed and swallowed, so the thread ends quietly.
        try {
            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
