/*
 * When run, calls the page's showCart() JavaScript function in CommunityStewardWebViewActivity's
 * WebView by loading a javascript: URL.
 */
package com.dratavex.app;

class CommunityStewardShowCartRunnable implements Runnable {

    final CommunityStewardWebViewActivity activity;

    CommunityStewardShowCartRunnable(CommunityStewardWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.webView.loadUrl("javascript:showCart()");
    }

}
