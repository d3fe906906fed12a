package com.dratavex.app;

import android.webkit.WebView;

//加载网页线程
class LoadUrlThread extends Thread {
    /**
     * Holds the WebView and URL to load on a separate thread. The agreement reference is stored
     * but not read here.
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
        // Any exception from loadUrl is only printed, so a failed load ends the thread quietly.
        try {
            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
