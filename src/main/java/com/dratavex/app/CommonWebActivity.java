/*
 * Simple in-app browser. The title and the address come from the "webView_title" and "webView_url"
 * extras, and the title bar shows the title. The page loads after initWebView installs default
 * WebViewClient and WebChromeClient objects, turns on JavaScript and sets a single-column layout.
 * The title bar's left button finishes the activity through onClick.
 */
package com.dratavex.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.mato.sdk.proxy.Proxy;

/**
 * 浏览器
 */
public class CommonWebActivity extends BaseActivity {

	WebView webView;

	WebSettings webSettings;

	private String title;

	private String url;

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent(); // 得到跳转到该Activity的Intent对象
		// getStringExtra returns null when an extra is absent, so title and url may be null here.
		title = intent.getStringExtra("webView_title");
		url = intent.getStringExtra("webView_url");
		// The layout must be set before initViews looks up its views.
		setContentView(R.layout.activity_common_web);
		initViews();
	}

	@SuppressLint("JavascriptInterface")
	private void initViews() {
		((TextView) findView(R.id.textView_titleBarTitle)).setText(title);
		findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);

		webView = (WebView) findView(R.id.webView_content);
		Proxy.supportWebview(this);
		// The WebView is configured before loadUrl, so the first page already loads with these
		// settings.
		initWebView();
		webView.loadUrl(url);
	}

	private void initWebView() {
		// 设置WebViewClient类
		webView.setWebViewClient(new WebViewClient());
		// 设置WebChromeClient类
		webView.setWebChromeClient(new WebChromeClient());
		// This local variable shadows the webSettings field, which this method leaves unset.
		final WebSettings webSettings = webView.getSettings();
		// 告诉WebView启用JavaScript执行。默认的是false。
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setJavaScriptEnabled(true);

	}

	private void configureWebSettings() {
		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		webSettings.setAllowFileAccess(true);
		webSettings.setGeolocationEnabled(true);
		webView.setHapticFeedbackEnabled(false);
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		webView.setBackgroundColor(Color.parseColor("#ffffff")); // 设置背景色
		// 设置出现缩放工具 是否可以缩放
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(true);// 启用支持缩放
		webSettings.setLoadWithOverviewMode(true);// 调整到适合webview大小

		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new CommonWebViewClient(this));
	}

	@Override
	public void onClick(View v) {
		// Only the title-bar left button is handled; any other click is ignored.
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;

		default:
			break;
		}
	}

}
