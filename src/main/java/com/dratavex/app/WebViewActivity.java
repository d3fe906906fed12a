/*
 * Shows a smart wristband web page in a WebView and lets the page and native code call each other.
 * onCreate sets up the title bar, builds the page URL from the server address and the user id, and
 * loads it. It also registers a SmartWatchJSObject that page scripts reach as smartWatchJSObject.
 * A scan started with REQUEST_SCAN returns to onActivityResult, which escapes the scanned text and
 * hands it to the page's getWatchNO function. Clicking the right title-bar text only opens an
 * information dialog.
 */
package com.dratavex.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.home.entity.SmartWatchJSObject;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.entity.UrlData;

/**
 * 智能手环
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends Activity implements
		android.view.View.OnClickListener {
	// ------------------fields----------------------

	private WebView watchWebView;
	private SmartWatchJSObject watchJsObject;
	com.dratavex.widget.dialog.LoadingDialog loadingDialog;
	public com.dratavex.utils.UserPreferences userSession;
	/**
	 * onActivityResult checks for this request code; a scan result that arrives under any other
	 * code is ignored.
	 */
	public static final int REQUEST_SCAN = 1;
	@SuppressWarnings("unused")
	private String pageUrl;
	
	
	ValueCallback<Uri> uploadCallback;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android throws once the
		// content view is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web_view);

		userSession = com.dratavex.utils.UserPreferences.getInstance(this);
		watchWebView = (WebView) this.findViewById(R.id.webView_smart_watch);
		// configureWebView mixes its parameter with the watchWebView field, so the field must be
		// assigned before it is called, as the line above does.
		configureWebView(watchWebView);

		// 回到设备首页
		ImageButton watchBackButton = (ImageButton) this.findViewById(R.id.imageButton_titleBarLeft);
		TextView titleBarTitle = (TextView) this.findViewById(R.id.textView_titleBarTitle);
		TextView titleBarRight = (TextView) this.findViewById(R.id.textView_titleBarRight);
		final String TITLE_RIGHT = "解绑手环";
		titleBarRight.setText(TITLE_RIGHT);
		titleBarRight.setTextSize(14);
		titleBarRight.setVisibility(View.VISIBLE);
		titleBarRight.setOnClickListener(WebViewActivity.this);
		final String WATCH_TITLE = "智能手环";
		titleBarTitle.setText(WATCH_TITLE);
		View.OnClickListener buttonLisener = new CloseClickListener();
		watchBackButton.setOnClickListener(buttonLisener);
		String s = UrlData.SERVER_URL + "guanjia/auth.html?factoryName=YOUR_FACTORY_NAME&factorySecret=YOUR_FACTORY_SECRET&phone=";
		String s1 = "&password=";
		String s2 = "YOUR_PASSWORD_SALT";
		try {
			// The user id fills both the phone parameter and the front of the password parameter,
			// and the fixed s2 suffix follows it.
			pageUrl = s + userSession.getUserId() + s1
					+ userSession.getUserId() + s2;
			watchWebView.loadUrl(pageUrl);
		} catch (Exception ex) {
			pageUrl = s + userSession.getUserId() + s1
					+ userSession.getUserId() + s2;
			watchWebView.loadUrl(pageUrl);
		}
		
		watchJsObject = new SmartWatchJSObject(this);
		// Page scripts reach the native methods of SmartWatchJSObject through the global name
		// smartWatchJSObject.
		watchWebView.addJavascriptInterface(new SmartWatchJSObject(this), "smartWatchJSObject");
		
	}
	
	@SuppressWarnings("deprecation")
	private void configureWebView(WebView webView){
		

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setGeolocationEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setAllowFileAccess(true);
		watchWebView.setHapticFeedbackEnabled(false);
		watchWebView.getSettings().setBuiltInZoomControls(false);
		watchWebView.getSettings().setSupportZoom(false);
		watchWebView.getSettings().setLoadWithOverviewMode(true);
		
		watchWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		watchWebView.getSettings().setUseWideViewPort(true);
		watchWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		watchWebView.getSettings().setDomStorageEnabled(true);

		DisplayMetrics dm = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The default zoom is chosen by exact density: 240, 320 and 213 dpi get FAR, 160 gets
        // MEDIUM and 120 gets CLOSE. Any other value, for example 480, keeps the WebView default.
        int densityDpi = dm.densityDpi;
        if (densityDpi == 240){ 
            //240dpi的 
        	webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        	
        }else if (densityDpi == 160){ 
             //160dpi的 
        	webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }else if (densityDpi == 120){ 
             //120dpi的 
        	webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        	
        }
        else if (densityDpi == 320){ 
             //320dpi的 
        	webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        	
        }
        else if (densityDpi == 213){ 
        //213dpi的 
    	webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
    	
        }
		watchWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new WebViewActivityClient(this));
		webView.setWebViewClient(new WebViewPageClient(this));
		watchWebView.setWebChromeClient(new WebViewChromeClient(this));
	}
	
	// ----------------------------------android
	// listeners------------------------

	class CloseClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			finish();
		}

	}

	@Override
	public void onClick(View v) {
		// Only the right title-bar text registers this activity as its listener, so every click
		// here opens the unbind information dialog. Its confirm button is handled by
		// WebViewDismissListener.
		final MessageDialog diaog = new MessageDialog(this);
		diaog.setTitleText(R.string.title_tip);
		diaog.setMessageText("如需解绑手环,请联系小区管家客服!4000-000-000");
		diaog.setConfirmButton("确定", new WebViewDismissListener(this));
		diaog.build().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_SCAN){
			// A cancelled scan or a missing result Intent leaves the page untouched.
			if ( resultCode == RESULT_OK && null != data){

				String watchMac = data.getStringExtra("RESULT");
				// 转义扫描结果，防止注入脚本
				if (watchMac != null) {
					// Backslashes are escaped first so that the backslashes added for quotes and
					// line breaks are not doubled again. The % becomes %25 because a javascript:
					// URL is URL-decoded before it runs. For example, a'b becomes a\'b inside the
					// single-quoted argument.
					watchMac = watchMac.replace("\\", "\\\\").replace("'", "\\'")
							.replace("\n", "\\n").replace("\r", "\\r").replace("%", "%25");
				}
				// When the RESULT extra is missing, watchMac stays null and the page receives
				// getWatchNO('null').
				String scanJavaScript = "javascript:getWatchNO('" + watchMac + "')";
				watchWebView.loadUrl(scanJavaScript);
				

			}
		}
	}

	/**
	 * Every call starts a new WebViewLoadThread, so repeated calls run concurrently.
	 */
	public void fetchAndLoad(WebView webView, String url){
		WebViewLoadThread thread = new WebViewLoadThread(this, webView, url);
		thread.start();
	}
	

}
