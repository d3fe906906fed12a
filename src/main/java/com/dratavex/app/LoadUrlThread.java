package com.dratavex.app;

import android.webkit.WebView;

//加载网页线程
class LoadUrlThread extends Thread {
    /**
     * Holds the WebView and URL to load; the load itself is handed to the agreement's UI thread.
     */
    final ExpressCollectionAgreement agreement;
    final WebView webView;
    final String url;

    LoadUrlThread(final ExpressCollectionAgreement agreement, final WebView webView, final String url) {
        this.agreement = agreement;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        // Any exception here is only printed, so a failure ends the thread quietly.
        try {
            // A WebView may only be called on the UI thread.
            agreement.runOnUiThread(new Runnable() {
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
