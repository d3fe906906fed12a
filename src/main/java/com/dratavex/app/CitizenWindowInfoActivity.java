/*
 * Shows one notice in detail: its title, publish time and HTML body in a WebView, plus share and
 * review actions. onCreate reads the notice from the "entity" extra, builds the views, then asks
 * the server for its review count through ReviewCountHandler. Clicks open the review compose
 * screen (request 0), the review list (request 1) or start a ShareImageTask. Any result that
 * returns an Intent triggers a fresh review-count request.
 */
package com.dratavex.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.CitizenHomeEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.ShareImageTask;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.loopj.android.http.RequestParams;
import com.mato.sdk.proxy.Proxy;

public class CitizenWindowInfoActivity extends Activity implements View.OnClickListener {

	
	/**
	 * Both review controls start hidden and are attached to this click handler.
	 */
	Button reviewButton;
	
	TextView reviewListButton;

	private TextView titleBarRight;
	
	private ImageButton leftButton;

	private WebView webView;
	
	private CitizenHomeEntity entity;
	
	private TextView titleText, timeText;
	
	private TextView titleBarTitle;
	
	private Handler handler;
	
	String text;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_citizenwindowinfo);
		// The notice is passed in as a Serializable extra; initViews reads it.
		entity = (CitizenHomeEntity) getIntent().getSerializableExtra("entity");
		initViews();
		loadReviewCount();
	}
	
	private void loadReviewCount() {
		// Only the notice id is sent here, not the user parameters the list screens send.
		RequestParams params = new RequestParams();
		params.put("id", entity.getId());
		HttpRequestHelper.postRequestWithParams(this, UrlData.CITIZENWINDOW_REVIEW_COUNT, params,
	            new ReviewCountHandler(this));
		
	}

	private void initViews() {
		reviewButton = (Button) findViewById(R.id.button_review);
		reviewButton.setVisibility(View.GONE);
		reviewButton.setOnClickListener(this);
		reviewListButton = (TextView) findViewById(R.id.textView_ReviewList);
		reviewListButton.setVisibility(View.GONE);
		reviewListButton.setOnClickListener(this);
		leftButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		titleBarRight = (TextView) findViewById(R.id.textView_titleBarRight);
		leftButton.setOnClickListener(this);
		titleBarRight.setOnClickListener(this);
		
		titleBarTitle = (TextView) findViewById(R.id.textView_titleBarTitle);
		titleText = (TextView) findViewById(R.id.textView_title);
		timeText = (TextView) findViewById(R.id.textView_time);
		webView = (WebView) findViewById(R.id.wv);
		Proxy.supportWebview(this);
		configureWebView(webView);
		titleBarTitle.setText("详情");
		titleBarRight.setText(R.string.share_notification);
		// The share action starts invisible.
		titleBarRight.setVisibility(View.INVISIBLE);
		
		if(entity != null) {
			titleText.setText(entity.getTitle());
			// A missing or empty datetime leaves the time line blank; otherwise the long timestamp
			// is shown as minute-precision date text after the "发布时间：" prefix.
			if(entity.getDatetime() != null && !entity.getDatetime().equals("")) {
				timeText.setText("发布时间：" + DateUtils2.formatDateMinute(Long.parseLong(entity.getDatetime())));
			}else{
				timeText.setText("");
			}
		}

		// The body is loaded as HTML with the server image URL as base, so relative image and link
		// paths in the content resolve against it.
		webView.loadDataWithBaseURL(UrlData.SERVER_IMAGE_URL, entity.getContent(), "text/html", "utf-8", null);
	}
	
	/**
	 * Enables JavaScript and blocks images fetched over the network; page and chrome events go to
	 * InfoWebViewClient and InfoWebChromeClient, both given this activity.
	 */
	@SuppressLint("SetJavaScriptEnabled") 
	private void configureWebView(WebView webView) {
		
		WebSettings webSettings = webView.getSettings();

		webSettings.setJavaScriptEnabled(true);
		webSettings.setBlockNetworkImage(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setBackgroundColor(Color.parseColor("#ffffff"));
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		
		webView.setWebViewClient(new InfoWebViewClient(this));
		
		webView.setWebChromeClient(new InfoWebChromeClient(this,webView));
		
	}

	/**
	 * Loads a URL into the given WebView.
	 */
	public  void loadUrl(WebView webView, String url){
		webView.loadUrl(url);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.button_review:
			// The compose screen opens only when LoginUtil.ensureLoggedIn returns false; mid "0"
			// makes the compose screen send the text as a plain review, not a reply.
			if(!LoginUtil.ensureLoggedIn(this)){
				Intent intent = new Intent(this, CitizenWindowInfoReviewActivity.class);
				intent.putExtra("cid", entity.getId());
				intent.putExtra("mid", "0");
				startActivityForResult(intent, 0);
			}
			break;
			
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		case R.id.textView_titleBarRight:
			UserPreferences userPreferences = UserPreferences.getInstance(this);
			if(entity == null){
				ToastUtils.showToast(this,R.string.error_share);
				return;
			}
			
			// The share title joins a string resource, " -- ", the estate name and, on a new line,
			// the notice title; the link is the share URL plus the notice id.
			String estateName = userPreferences.getEstateName();
			String weibotitle = getResources().getString(R.string.title_notification)+" -- "+estateName+"\n"+entity.getTitle();
			String sharecontent = UrlData.ZHENGWU_SHARE_URL + entity.getId();
			
			String text = entity.getH5content();
			
			ShareImageTask shareImageTask = new ShareImageTask(this, weibotitle, text, sharecontent, UrlData.SERVER_IMAGE_URL+ entity.getS_picurl());
			shareImageTask.execute();
			
			break;
		case R.id.textView_ReviewList:
			Intent intent = new Intent(this, CitizenWindowReviewListActivity.class);
			intent.putExtra("cid", entity.getId());
			startActivityForResult(intent, 1);
			break;
		}
	}
	
	/**
	 * Any non-null result Intent reloads the review count, whatever the request or result code;
	 * the review list screen always returns one when closed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data != null) {
			loadReviewCount();
		}
	}
	
	
}
