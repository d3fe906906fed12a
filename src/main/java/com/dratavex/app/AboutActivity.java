/*
 * Reads the title and url extras once in onCreate, sets the title bar and loads the page in a
 * WebView with JavaScript on. Back presses walk the page history before they leave the screen.
 */
package com.dratavex.app;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;

/**
 * Help page in a web view: loads the "url" extra (PublishInfoActivity sends the topic FAQ of the
 * user's city) under the "title" extra, or a default title.
 */
public class AboutActivity extends BaseActivity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initLeftButton();
		String title = getIntent().getStringExtra("title");
		TextView titleView = findView(R.id.textView_titleBarTitle);
		// A missing or empty title falls back to the default string resource.
		if (title != null && !title.equals("")) {
			titleView.setText(title);
		} else {
			titleView.setText(R.string.title_publish_rules);
		}
		webView = findView(R.id.webView_about);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links stay inside this screen instead of opening a browser.
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("url");
		// Without a url the web view stays blank.
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onBackPressed() {
		// Each back press first goes one page back; the screen closes only from the first page.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
