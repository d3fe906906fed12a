/*
 * Keeps link navigation inside the same WebView by loading each requested URL itself.
 */
package com.dratavex.app.home;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 在当前WebView中加载链接
 */
class WebViewUrlClient extends WebViewClient {

    final JiaoFeiWebviewActivity activity;

    WebViewUrlClient(JiaoFeiWebviewActivity activity) {
        this.activity = activity;
    }

    /**
     * Returning true cancels the WebView's own handling, so each link is loaded once through the
     * loadUrl call below.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 当打开新链接时，使用当前的 WebView，不会使用系统其他浏览器
        view.loadUrl(url);
        // 表示我已经处理好了
        return true;
    }
}
