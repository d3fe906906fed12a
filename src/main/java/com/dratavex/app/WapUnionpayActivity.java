/*
 * Opens the UnionPay web payment page by POSTing the order into a WebView. Page events go to
 * WapUnionpayWebViewClient and WapUnionpayChromeClient, which both receive this activity.
 * onPayResult broadcasts the result to any listening order screens. Leaving with back while
 * paySuccess is false returns RESULT_CANCELED with pay_result false.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.UrlData;

/**
 * 银联网页支付：在 WebView 中打开订单（extra "pid"、"total_fee"、"type"）的银联支付页，
 * 支付完成回调页由 WapUnionpayWebViewClient 识别。
 */
public class WapUnionpayActivity extends Activity {

	ProgressBar progressBar;
	TextView loadingText;
	WebView webView;
	/**
	 * Read by onBackPressed: while it is false, back reports a cancelled payment to the caller.
	 */
	boolean paySuccess = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wap_alipay);
		progressBar = (ProgressBar) findViewById(R.id.wap_alipay_loading_pb);
		loadingText = (TextView) findViewById(R.id.wap_alipay_loading_tv);
		webView = (WebView) findViewById(R.id.wap_alipay_webview);
		ImageButton leftButton = (ImageButton) findViewById(R.id.public_top_bar_left);
		leftButton.setOnClickListener(new WapUnionpayCloseListener(this));

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBlockNetworkImage(true);
		webView.getSettings().setGeolocationEnabled(true);
		webView.setBackgroundColor(Color.parseColor("#F6F6F6"));
		webView.setWebViewClient(new WapUnionpayWebViewClient(this));
		webView.setWebChromeClient(new WapUnionpayChromeClient(this, webView));

		Intent intent = getIntent();
		String payId = intent.getStringExtra("pid");
		double totalFee = intent.getDoubleExtra("total_fee", 0.00);
		String type = intent.getStringExtra("type");
		// The body is form-encoded by hand. pid and type are URI-encoded, with null treated as
		// empty. total_fee is appended as Java's double text, so 12.5 is sent as "12.5" and a
		// missing extra as "0.0".
		String body = "out_trade_no=" + android.net.Uri.encode(payId == null ? "" : payId)
				+ "&total_fee=" + totalFee
				+ "&subject=" + android.net.Uri.encode(type == null ? "" : type);
		// postUrl sends these bytes as the POST body. Every part is ASCII after encoding, so the
		// default charset used by getBytes does not change them.
		webView.postUrl(UrlData.UNIONPAY_WAP_PAY, body.getBytes());
	}

	/** Tells the order screens the outcome, as the other payment ways do ("com.obtain.order.pay.back"). */
	static void onPayResult(WapUnionpayActivity activity, boolean success) {
		Intent intent = new Intent("com.obtain.order.pay.back");
		intent.putExtra("success", success);
		// orderType repeats the "type" extra this screen was started with, so a receiver can tell
		// which kind of order the result is for.
		intent.putExtra("orderType", activity.getIntent().getStringExtra("type"));
		activity.sendBroadcast(intent);
	}

	@Override
	public void onBackPressed() {
		if (!paySuccess) {
			Intent intent = new Intent();
			intent.putExtra("pay_result", false);
			// The result is set before super.onBackPressed finishes the activity, so the caller
			// receives it.
			setResult(RESULT_CANCELED, intent);
		}
		super.onBackPressed();
	}
}
