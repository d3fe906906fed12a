package com.dratavex.app;

import android.webkit.WebView;

/**
 * From a separate thread, has the given WebView load a URL on the UI thread.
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
        // Exceptions here are printed and swallowed, so the thread ends quietly.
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
