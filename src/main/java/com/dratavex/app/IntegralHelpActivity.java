/*
 * Loads the points help page into a JavaScript-enabled WebView through loadUrl, which starts a
 * LoadUrlThread2 for the view and URL, while HelpPageLoadClient receives the WebView's page
 * events; the title bar back button closes the screen.
 */
package com.dratavex.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.UrlData;
import com.dratavex.widget.dialog.LoadingDialog;

/**
 * 积分攻略：在 WebView 中显示积分说明页，页面中的链接也在此打开。
 */
public class IntegralHelpActivity extends Activity {

	LoadingDialog loadingDialog;
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		((TextView) findViewById(R.id.textView_titleBarTitle)).setText("积分攻略");
		ImageButton backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webView = (WebView) findViewById(R.id.wv_business);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new HelpPageLoadClient(this));
		loadUrl(webView, UrlData.INTEGRAL_HELP_URL);
	}

	void loadUrl(WebView view, String url) {
		// Every call starts its own LoadUrlThread2, so two calls run two threads against the same
		// view.
		new LoadUrlThread2(this, view, url).start();
	}

	@Override
	protected void onDestroy() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}
}
