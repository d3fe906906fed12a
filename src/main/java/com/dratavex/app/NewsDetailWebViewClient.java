package com.dratavex.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratavex.entity.WebIntentEntity;

class NewsDetailWebViewClient extends WebViewClient {
    final YanzhaoNewsDetailActivity activity;

    NewsDetailWebViewClient(YanzhaoNewsDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView arg0, String arg1) {
        // JavaScript is switched on at both page start and page finish, before
        // injectImageClickScript runs its script.
        arg0.getSettings().setJavaScriptEnabled(true);
        super.onPageFinished(arg0, arg1);
        activity.injectImageClickScript();

        activity.loadingLayout.setVisibility(View.GONE);

    }

    @Override
    public void onPageStarted(WebView arg0, String arg1, Bitmap arg2) {
        arg0.getSettings().setJavaScriptEnabled(true);
        super.onPageStarted(arg0, arg1, arg2);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView arg0, String arg1) {
        // 显示网页
        Intent intent = new Intent(activity, CommonWebViewActivity2.class);
        WebIntentEntity webEntity = new WebIntentEntity(arg1);
        intent.putExtra("webIntentEntity", webEntity);
        activity.startActivity(intent);
        return true;
    }

    @Override
    public void onReceivedError(WebView arg0, int arg1, String arg2,
                                String arg3) {
        super.onReceivedError(arg0, arg1, arg2, arg3);
    }
}
