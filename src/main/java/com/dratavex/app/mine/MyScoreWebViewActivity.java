/*
 * Shows the user's score record page in a WebView. onCreate sets the title and back button, then
 * configures the WebView and only after that loads a URL built from stored user data. The back
 * button finishes the activity. loadUrlInThread hands a WebView and a URL to a WebUrlLoaderThread
 * that it starts.
 */
package com.dratavex.app.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;

@SuppressLint("SetJavaScriptEnabled")
public class MyScoreWebViewActivity extends Activity {

	public UserPreferences userPrefs;
	
    private WebView webView;
    private String pageUrl;
    LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web_view);
		
		userPrefs = UserPreferences.getInstance(this);
		
        // configureWebView is called before loadUrl so that the settings and the client apply to
        // the first page load.
        webView = (WebView) findViewById(R.id.webView_smart_watch);
        configureWebView(webView);//网页加载设置
        
        ImageButton imageButton_titleBarLeft = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
        
        TextView textView_titleBarTitle = (TextView) findViewById(R.id.textView_titleBarTitle);
        textView_titleBarTitle.setText("积分记录");
        imageButton_titleBarLeft.setOnClickListener(new BackClickListener());        
        try {
			// Built by plain concatenation: URL_MyScore directly followed by getMid2(), then
			// "&integral=" with the score and "&avatar=" with getMComFace(). None of the values
			// are URL-encoded.
			pageUrl = UrlData.URL_MyScore + userPrefs.getMid2() + "&integral=" + userPrefs.getScore() + "&avatar=" + userPrefs.getMComFace();
			webView.loadUrl(pageUrl);
		} catch (Exception e) {
			pageUrl = UrlData.URL_MyScore + userPrefs.getMid2() + "&integral=" + userPrefs.getScore() + "&avatar=" + userPrefs.getMComFace();
			webView.loadUrl(pageUrl);
		}
	}

	private void configureWebView(WebView webView) {
		//启用javascript
		WebSettings webSettings = webView.getSettings();        
		// The settings below turn on JavaScript, geolocation, file access, DOM storage and
		// automatic window opening by script, and turn off zooming.
		webSettings.setJavaScriptEnabled(true);

		//启用地理定位
        webSettings.setGeolocationEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        
        webSettings.setAllowFileAccess(true);
        // this.webView is the field, which onCreate assigns and passes in as the parameter, so it
        // is the same view.
        this.webView.setHapticFeedbackEnabled(false);
        
        //缩放操作
        webSettings.setBuiltInZoomControls(false); //不使用内置缩放控件
        webSettings.setSupportZoom(false); //不支持缩放
        
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
      
        // 启用DOM storage
        webSettings.setDomStorageEnabled(true);

        //根据屏幕密度设置默认缩放
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
		int densityDpi = dm.densityDpi;
		// Densities 120, 160, 213, 240 and 320 map to CLOSE, MEDIUM, FAR, FAR and FAR. Any other
		// density keeps the WebView's default zoom.
		if (densityDpi == 240) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);//240
		} else if (densityDpi == 160) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);//160	
		} else if (densityDpi == 120) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);//120
		} else if (densityDpi == DisplayMetrics.DENSITY_XHIGH) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);//320
		} else if (densityDpi == 213) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);//213
		}
		
		webView.setWebViewClient(new ScoreWebViewClient(this));
		webView.setWebViewClient(new ScoreWebPageClient(this));
		
	}
	

	class BackClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// The back button only finishes this screen.
			MyScoreWebViewActivity.this.finish();
		}
	}

	
	/**
	 * The thread is started at once, and the caller gets no handle to it.
	 */
	public void loadUrlInThread(WebView webView, String url) {
		 WebUrlLoaderThread webUrlLoaderThread = new WebUrlLoaderThread(this, webView, url);
         webUrlLoaderThread.start();
         
	}

}
