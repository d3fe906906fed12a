/*
 * Loads each URL in the same WebView and treats arrival at a fixed callback address as a completed
 * payment. In that case it sets paySuccess, returns RESULT_OK with pay_result true, calls
 * WapUnionpayActivity.onPayResult and finishes. The query string is split into out_trade_no and
 * result before that check.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratavex.utils.LogUtils;

/**
 * WapUnionpayActivity的私有类
 *
 */
class WapUnionpayWebViewClient extends WebViewClient {
	final WapUnionpayActivity activity;

	WapUnionpayWebViewClient(WapUnionpayActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		LogUtils.log("-url-", url);
		if (url.startsWith(url)) {
			String out_trade_no = "";
			String result = "";

			String temp = url.substring(url.indexOf("?") + 1);
			System.out.println(temp);

			String[] values = temp.split("&");

			for (int i = 0; i < values.length; i++) {
				// A limit of -1 keeps an empty value, so "result=" gives ["result", ""]. A
				// parameter with no "=", such as "result", gives a one-element array, and
				// variables[1] then throws ArrayIndexOutOfBoundsException.
				String[] variables = values[i].split("=", -1);
				if (variables[0].equals("out_trade_no")) {
					out_trade_no = variables[1];
				} else if (variables[0].equals("result")) {
					result = variables[1];
				}
			}

			if(url.startsWith("https://mcashier.95516.com/mobile/callback.action?")){
				// The flag and the result are set before finish(), because the caller only
				// receives a result set before the activity finishes.
				activity.paySuccess = true;
				Intent intent = new Intent();
				intent.putExtra("pay_result", true);
				activity.setResult(Activity.RESULT_OK, intent);
				LogUtils.log("-success-", "银联支付成功");
				WapUnionpayActivity.onPayResult(activity, true);
				activity.finish();
			}
		}
		return true;
	}
	
}
