package com.dratavex.app.home;

import android.webkit.WebView;

/**
 * 新建网页加载url对应内容的异步线程
 * 
 *
 */
class NewBuildInfoLoadUrlThread extends Thread {

    final NewBuildInfoActivity activity;
    final WebView webView;
    final String url;

    NewBuildInfoLoadUrlThread(NewBuildInfoActivity activity, WebView webView,
                              String url) {
        super();
        this.activity = activity;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        // Hands one url to the given webView on the UI thread. Exceptions are printed and
        // swallowed, so the thread simply ends.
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
