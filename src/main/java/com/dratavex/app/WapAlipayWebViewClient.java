/*
 * Loads every navigated URL in the same WebView and scans its query string for out_trade_no and
 * result. When out_trade_no equals the activity's payId and result is "success", the activity
 * returns RESULT_OK and finishes; any other case leaves it open on the new page.
 */
package com.dratavex.app;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WapAlipayActivity的私有类
 *
 */
class WapAlipayWebViewClient extends WebViewClient {
	final WapAlipayActivity activity;

	WapAlipayWebViewClient(WapAlipayActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);

		activity.logger.info("url:" + url);

		if (url.startsWith(url)) {
			String out_trade_no = "";
			String result = "";

			String temp = url.substring(url.indexOf("?") + 1);
			System.out.println(temp);

			// For example, "out_trade_no=A1&result=success" gives out_trade_no "A1" and result
			// "success". A key with no value after "=" gives an empty string.
			String[] values = temp.split("&");

			for (int i = 0; i < values.length; i++) {
				String[] variables = values[i].split("=");
				if (variables[0].equals("out_trade_no")) {
					out_trade_no = variables.length > 1 ? variables[1] : "";
				} else if (variables[0].equals("result")) {
					result = variables.length > 1 ? variables[1] : "";
				}
			}

			if (out_trade_no.equals(activity.payId) && result.equals("success")) {
				activity.setResult(Activity.RESULT_OK);
				activity.logger.info("网页支付成功");
				activity.finish();
			}
		}

		return true;
	}
}
