/*
 * Shows the HTML string passed in the "data" extra in a WebView titled 详情, with a back button that
 * finishes the screen. JavaScript is enabled, and relative paths in the HTML resolve against
 * UrlData.SERVER_IMAGE_URL plus "/".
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
import com.mato.sdk.proxy.Proxy;

public class ServiceDiscribeActivity extends Activity {

	private WebView webView;
	private ImageButton backButton;// 返回按钮
	private TextView titleText;// 标题内容
	private String detailData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		detailData = getIntent().getStringExtra("data");
		initViews();
	}

	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleText = (TextView) findViewById(R.id.textView_titleBarTitle);
		titleText.setText("详情");
		webView = (WebView) findViewById(R.id.wv_business);
		// Called before the settings are changed and before the HTML is loaded.
		Proxy.supportWebview(this);
		// 启用JavaScript
		webView.getSettings().setJavaScriptEnabled(true);
		// 设置编码方式
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		// 以服务器图片地址为基准URL加载Html数据
		webView.loadDataWithBaseURL(UrlData.SERVER_IMAGE_URL + "/",
				detailData, "text/html", "utf-8", null);

	}

}
