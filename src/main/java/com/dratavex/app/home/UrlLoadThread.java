/*
 * Runs as a background thread that at once posts a WebView load of the given URL to the activity's
 * UI thread.
 */
package com.dratavex.app.home;

import android.webkit.WebView;

class UrlLoadThread extends Thread {

    final JiaoFeiWebviewActivity activity;
    final WebView webView;
    final String url;

    UrlLoadThread(JiaoFeiWebviewActivity activity, WebView webView, String url) {
        this.activity = activity;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            // A WebView may only be called on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(url);
                }
            });
        } catch (Exception e) {
            // Only exceptions raised while posting are caught and printed here; the load itself
            // runs later on the UI thread.
            e.printStackTrace();
        }
    }
}
