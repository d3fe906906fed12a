package com.dratavex.app;

import android.webkit.WebView;

/**
 * Loads a URL into the given WebView from a separate thread.
 */
class IntegralAuctionGoodDetailLoadUrlThread extends Thread {

    private final IntegralAuctionGoodDetailActivity activity;
    private final WebView webView;
    private final String url;

    IntegralAuctionGoodDetailLoadUrlThread(IntegralAuctionGoodDetailActivity activity, WebView webView, String url) {
        this.activity = activity;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        // Exceptions from loadUrl are printed and swallowed, so the thread ends quietly.
        try {
            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
