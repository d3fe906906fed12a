package com.dratavex.app;

import android.webkit.WebView;

class ServiceOrderComInfoLoadUrlThread extends Thread {
    final ServiceOrderComInfoActivity activity;
    final WebView view;
    final String url;

    ServiceOrderComInfoLoadUrlThread(ServiceOrderComInfoActivity activity, WebView view, String url) {
        this.activity = activity;
        this.view = view;
        this.url = url;
    }

    @Override
    public void run() {
        // Exceptions from loadUrl are printed, and the thread then ends.
        try {
            view.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
