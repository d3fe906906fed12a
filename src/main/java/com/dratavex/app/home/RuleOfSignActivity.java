/*
 * Shows the sign-in rules as a web page loaded from UrlData.URL_SIGN_OF_RULE, with a back button
 * that closes the screen.
 */
package com.dratavex.app.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.widget.WebLoadingClient;
import com.mato.sdk.proxy.Proxy;

/**
 * 签到规则
 */
public class RuleOfSignActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rule_of_sign);
		initViews();
	}

	private void initViews() {
		TextView titleView = findView(R.id.textView_titleBarTitle);
		titleView.setText(R.string.rule_of_sign);
		WebView ruleWeb = findView(R.id.webView_rule);
		// The page is loaded through the proxy library's web view support.
		Proxy.supportWebview(this);
		Proxy.supportWebview(this);
		ruleWeb.setWebChromeClient(new WebChromeClient());
		// This client is replaced two lines later; the WebLoadingClient set after loadUrl is the
		// one that handles the page's loading events.
		ruleWeb.setWebViewClient(new WebViewClient());
		ruleWeb.loadUrl(UrlData.URL_SIGN_OF_RULE);
		ruleWeb.setWebViewClient(new WebLoadingClient(this));
		findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imageButton_titleBarLeft:
				finish();
			break;
		}
	}

}
