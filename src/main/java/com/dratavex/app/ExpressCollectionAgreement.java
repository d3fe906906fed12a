/*
 * Shows agreement HTML passed in the "agreement" intent extra inside a JavaScript-enabled WebView,
 * with the title bar back button closing the screen; loadContentAsync starts a LoadUrlThread for
 * whichever view and URL it is given.
 */
package com.dratavex.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;

/**
 * 代收快递协议：显示 ExpressCollectionRecordActivity 传来的协议内容（HTML 文本，extra "agreement"）。
 */
public class ExpressCollectionAgreement extends Activity {

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		((TextView) findViewById(R.id.textView_titleBarTitle)).setText("代收协议");
		ImageButton backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webView = (WebView) findViewById(R.id.wv_business);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new AgreementWebViewClient(this));
		webView.setWebChromeClient(new AgreementWebChromeClient(this));
		// A missing extra becomes an empty string, so loadDataWithBaseURL gets a blank page
		// instead of null content, and the HTML is read as UTF-8 text.
		String content = getIntent().getStringExtra("agreement");
		webView.loadDataWithBaseURL(null, content == null ? "" : content, "text/html", "utf-8", null);
	}

	/** Links in the agreement open inside the same WebView. */
	void loadContentAsync(WebView view, String url) {
		new LoadUrlThread(this, view, url).start();
	}
}
