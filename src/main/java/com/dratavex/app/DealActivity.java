/*
 * Shows the terms-of-service page. onCreate sets the title, configures the WebView, reads the
 * "deal.html" asset into memory and renders it with SERVER_IMAGE_URL as the base address. The back
 * button returns RESULT_OK with "ret" set to false, then finishes. handleUrl hands a WebView and
 * URL to a new DealLoadUrlThread on each call. Resume and pause are recorded through
 * UmengStatistics.
 */
package com.dratavex.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.UmengStatistics;
import com.mato.sdk.proxy.Proxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 服务条款
 * 
 * @effect   服务条款
 */
public class DealActivity extends Activity {
	
	private TextView titleView;
	private ImageButton backButton;
	private WebView webView;
	/**
	 * Used only while loadDealHtml reads the asset.
	 */
	private InputStream inputStream;
	private AssetManager assetManager;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reg_deal);
		
		initViews();
		loadDealHtml();

	}
	
	protected void onResume() {
		super.onResume();
		UmengStatistics.recordResume(this);
	}
	
	protected void onPause() {
		super.onPause();
		UmengStatistics.recordPause(this);
	}
	
	private void initViews() {
		this.titleView = (TextView) this.findViewById(R.id.textView_titleBarTitle);
		this.titleView.setText("服务条款");
		
		this.backButton = (ImageButton) this.findViewById(R.id.imageButton_titleBarLeft);
		
		this.webView = (WebView) this.findViewById(R.id.reg_deal_wv);
		Proxy.supportWebview(this);
		configureWebSettings(webView);
		
		backButton.setOnClickListener(new BackClickListener());
	}
	
	
	private void loadDealHtml() {
		this.assetManager = getAssets();
		// The bytes are collected in memory. If reading fails, whatever was read, possibly
		// nothing, is still rendered below.
		ByteArrayOutputStream array  = new ByteArrayOutputStream();
		try {
			inputStream = assetManager.open("deal.html");
			// The asset is read in 1024-byte chunks until read returns -1 at the end of the
			// stream.
			byte[] buffer = new byte[1024];
			int len = 0;
			while((len = inputStream.read(buffer)) != -1){
				array.write(buffer, 0, len);
			}
			array.close();
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// array.toString() decodes the bytes with the platform default charset before the text is
		// passed to the WebView.
		webView.loadDataWithBaseURL(UrlData.SERVER_IMAGE_URL, array.toString(), "text/html", "utf-8", null);
	}
	
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface", "NewApi" })
	private void configureWebSettings(WebView webView) {
		final WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		// While this is true, images fetched over the network are not loaded.
		webSettings.setBlockNetworkImage(true);
		webSettings.setGeolocationEnabled(true);
		webView.setHapticFeedbackEnabled(false);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setBackgroundColor(0xffeeeeee);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		webView.setWebViewClient(new DealWebViewClient(this));
		webView.setWebChromeClient(new DealWebChromeClient(this));
	}
	
	
	/**
	 * Each call starts a separate thread; there is no limit on how many run at once.
	 */
	public void handleUrl(WebView view, String url) {
		new DealLoadUrlThread(this, view, url).start();
	}
	
	/**
	 * 返回按钮
	 *
	 */
	class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imageButton_titleBarLeft:
				Intent intent = new Intent();
				// The caller receives RESULT_OK with "ret" set to false in the result intent.
				intent.putExtra("ret", false);
				setResult(Activity.RESULT_OK, intent);
				finish();
				break;
			default:
				break;
			}
		}
	}
	
}
