/*
 * Ends the pull-to-refresh animation of DetailWebViewActivity once the web view reports 100
 * percent progress. Intermediate progress values only reach the superclass.
 */
package com.dratavex.app.home;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class DetailProgressClient extends WebChromeClient
{
    final DetailWebViewActivity activity;

    DetailProgressClient( DetailWebViewActivity activity )
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged( WebView view, int newProgress )
    {
        super.onProgressChanged( view, newProgress );
        if ( newProgress == 100 )
        {
            activity.pullToRefreshWebView.onRefreshComplete();
        }
    }
}
