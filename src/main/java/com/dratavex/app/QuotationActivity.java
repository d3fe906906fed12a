/*
 * Shows the quotation stored in the user info in a WebView, either by loading it as a web address
 * or by rendering it as HTML text.
 */
package com.dratavex.app;

import android.os.Bundle;
import android.webkit.WebView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.UrlData;

/**
 * 维修报价单：显示报修列表带回并保存的报价单（m_pricesheet），网址则打开，否则当作 HTML 显示。
 */
public class QuotationActivity extends BaseActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quotation);
		initLeftButton();
		showTitleRes(R.string.bill_repairs);
		webView = findView(R.id.webView_quotation);
		String quotation = userInfo.getQuotation();
		// Only the two web schemes count as addresses; anything else is rendered as markup with
		// SERVER_IMAGE_URL as its base, so relative links resolve against that base.
		if (quotation.startsWith("http://") || quotation.startsWith("https://")) {
			webView.loadUrl(quotation);
		} else {
			webView.loadDataWithBaseURL(UrlData.SERVER_IMAGE_URL, quotation, "text/html", "utf-8", null);
		}
	}
}
