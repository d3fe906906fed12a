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
        // Exceptions here are printed, and the thread then ends.
        try {
            // A WebView may only be called on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.loadUrl(url);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
