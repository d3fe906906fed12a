/*
 * Shows a shop's description, an HTML string passed in the "data" extra, in a WebView with
 * JavaScript enabled and UTF-8 as the default text encoding. The back button is handled by
 * BusinessDiscribeBackListener, which receives this activity.
 */
package com.dratavex.app;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.UrlData;
import com.mato.sdk.proxy.Proxy;

public class BusinessDiscribeActivity extends Activity {

	private String data;
	private WebView webView;
	private ImageButton backButton;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		data = getIntent().getStringExtra("data");

		initViews();
	}

	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		backButton.setOnClickListener(new BusinessDiscribeBackListener(this));
		titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
		titleView.setText("商家描述");
		webView = (WebView) findViewById(R.id.wv_business);
		Proxy.supportWebview(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		// The server image URL with a trailing slash is the base, so relative image paths in the
		// HTML resolve under it. No history URL is set, and a null data extra loads no content.
		webView.loadDataWithBaseURL(UrlData.SERVER_IMAGE_URL + "/", data, "text/html", "utf-8", null);
	}
}
