/*
 * Shows one web page in a WebView under a fixed agreement title. onCreate reads an optional
 * NewBuildEntity and a tag from the intent, binds the views and configures the WebView, and then
 * loadContent picks what to show. With no tag it renders the entity's HTML, and with a tag it
 * loads an agreement page from the server. With neither, nothing is loaded. Page and progress
 * events go to helper client classes that receive this activity.
 */
package com.dratavex.app.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.home.entity.NewBuildEntity;
import com.dratavex.entity.UrlData;

public class NewBuildInfoActivity extends Activity{
	private ImageButton backButton;
	private TextView titleView;
	ProgressBar loadingBar;
	Handler handler;
	private String tag;
	private NewBuildEntity newBuild;
	/** 显示富媒体的内容 */
	private WebView webView;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integral_help_main);
        Intent intent=getIntent();
        newBuild=(NewBuildEntity) intent.getSerializableExtra("newBuild");
        tag= intent.getStringExtra("tag");
        backButton=(ImageButton) findViewById(R.id.imageButton_titleBarLeft);
        initViews();
        showUserAgreementTitle();
        loadContent();
        bindBackButton();
    }

	public void initViews() {
		titleView=(TextView) findViewById(R.id.textView_titleBarTitle);
		loadingBar=(ProgressBar) findViewById(R.id.progressBar_titleBarLoading);
		
		//开始配置WebView
        webView = (WebView) findViewById(R.id.integral_help_wv);
        configureWebView(webView);
	}

	public void showUserAgreementTitle() {
        titleView.setText("用户协议");
	}

	private void loadContent() {
		loadingBar.setVisibility(ProgressBar.VISIBLE);
		handler = new NewBuildInfoProgressHandler(this);
		if (tag==null) {
			if (newBuild!=null) {
				// SERVER_URL is the base, so relative links and resources in the HTML resolve
				// against the server.
				webView.loadDataWithBaseURL(UrlData.SERVER_URL,newBuild.getContent(),"text/html","utf-8",null);
			}
		}else {
			webView.loadUrl(UrlData.SERVER_URL + "Uploads/htm/xieyi.html");
		}
	}

	private void configureWebView(WebView webView) {
		WebSettings webSettings = webView.getSettings();
		// JavaScript is enabled and network image loading is blocked; the chrome client also
		// receives the WebView itself.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBlockNetworkImage(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setBackgroundColor(0xffeeeeee);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new NewBuildInfoWebViewClient(this));
		webView.setWebChromeClient(new NewBuildInfoWebChromeClient(this,webView));
	}

	/**
	 * Each call starts a new NewBuildInfoLoadUrlThread, which receives this activity, the view and
	 * the url.
	 */
	public void loadWebContent(WebView view, String url) {
		// 在单独的线程中加载webview的内容
		new NewBuildInfoLoadUrlThread(this, view, url).start();
	}
	
	public void bindBackButton() {
		backButton.setOnClickListener(new NewBuildInfoCloseListener(this));
	}
	
}
