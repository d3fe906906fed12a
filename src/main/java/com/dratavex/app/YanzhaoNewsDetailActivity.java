/*
 * Shows one news item loaded from the server. onCreate shows the loading layout and posts the "id"
 * extra together with the user's mid. A successful reply fills the title and time views and loads
 * the item's HTML into the WebView. When the page finishes, a script attaches a click handler to
 * each image; that handler calls ImageJsInterface through the "imagelistner" bridge, which opens
 * ShowWebImageActivity for the tapped image.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.NewsDetailEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class YanzhaoNewsDetailActivity extends Activity implements
		View.OnClickListener{
	
	private TextView titleView;
	LinearLayout loadingLayout;
	private TextView titleInfoView;
	private LinearLayout reviewLayout;
	private TextView reviewListView;
	private ImageButton reviewButton;

	private NewsDetailEntity newsEntity; // 新闻对象

	private WebView webView;

	/**
	 * Refers to the activity itself, so the anonymous response handler can show toasts through it.
	 */
	Context context = this;

	ValueCallback<Uri> uploadCallback; // WebView上传文件（图片）的回调
	private String newsId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		initViews();
		loadingLayout.setVisibility(View.VISIBLE);
		loadNewsContent();
	}

	@SuppressWarnings("unchecked")
	public <V extends View> V findView(int id) {
		View v = findViewById(id);
		return (V) v;
	}

	private void initViews() {

		TextView tv = findView(R.id.textView_titleBarRight);
		tv.setText(R.string.share_notification);

		tv.setVisibility(View.GONE);
		tv.setOnClickListener(this);

		loadingLayout = (LinearLayout) findView(R.id.linearLayout_loading);

		ImageButton imageButton = (ImageButton) findView(R.id.imageButton_titleBarLeft);
		imageButton.setOnClickListener(this);
		tv = findView(R.id.textView_titleBarTitle);
		tv.setText(R.string.title_notification_detail);

		titleView = findView(R.id.textViewDetailTitle);
		titleInfoView = findView(R.id.textViewDetailTitleInfo);
		reviewLayout = (LinearLayout) findView(R.id.pinglun_layout);
		reviewLayout.setVisibility(View.GONE);

		webView = findView(R.id.webViewDetail);
		webView.setOnClickListener(this);
		initWebView();

		reviewListView = findView(R.id.textView_ReviewList);
		reviewListView.setOnClickListener(this);
		reviewButton = findView(R.id.button_review);
		reviewButton.setOnClickListener(this);
		reviewListView.setVisibility(View.GONE);
		reviewButton.setVisibility(View.GONE);
	}

	/**
	 * 显示新闻详情
	 * 
	 * @param entity
	 */
	void showNewsDetail(NewsDetailEntity entity) {
		if(entity != null){
			this.newsEntity = entity;
			titleView.setText(entity.getTitle());
			titleInfoView.setText("燕赵晚报"+" "+entity.getCreatetime());
			// Each image is made as wide as the page: <img src="a.png"> becomes <img
			// style="width:100%;height:auto" src="a.png">. The pattern "<img" has no regex
			// metacharacters, so replaceAll matches it literally.
			String html = entity.getContent().replaceAll("<img",
					"<img style=\"width:100%;height:auto\"");
			// Relative image paths in the content are resolved against UrlData.SERVER_IMAGE_URL.
			webView.loadDataWithBaseURL(UrlData.SERVER_IMAGE_URL, html,
					"text/html", "UTF-8", null);
		}

	}

	/**
	 * injection js
	 */
	final void injectImageClickScript() {
		// The loop binds only the img elements present when it runs, which is why it is called
		// from onPageFinished. The name imagelistner must match the name registered with
		// addJavascriptInterface in initWebView.
		webView.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\"); "
				+ "for(var i=0;i<objs.length;i++)  " + "{"
				+ "    objs[i].onclick=function()  " + "    {  "
				+ "        window.imagelistner.openImage(this.src);  "
				+ "    }  " + "}" + "})()");
	}

	public class ImageJsInterface {
		private Context context;

		public ImageJsInterface(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		@SuppressWarnings("unused")
		public void openImage(String img) {
			System.out.println(img);
			Intent intent = new Intent();
			intent.putExtra("image", img);
			// The tapped image's src travels to ShowWebImageActivity in the "image" extra.
			intent.setClass(context, ShowWebImageActivity.class);
			context.startActivity(intent);
			System.out.println(img);
		}
	}

	@SuppressWarnings("deprecation")
	private void initWebView() {
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient());

		// JavaScript must be enabled first for the injected script and this bridge to run.
		webView.addJavascriptInterface(new ImageJsInterface(this),
				"imagelistner");
		// Replaces the plain client set above, so that each finished page load injects the image
		// click script.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// 在加载完文本后，将其所有文本均指定点击事件调用js函数
				super.onPageFinished(view, url);
				injectImageClickScript();// 注入JS脚本文件
			}

		});
		// Each openFileChooser overload passes its callback on to the one-argument form.
		webView.setWebChromeClient(new WebChromeClient() {
			public void openFileChooser(ValueCallback<Uri> uploadFile,
					String acceptType, String capture) {
				this.openFileChooser(uploadFile, acceptType);
			}

			public void openFileChooser(ValueCallback<?> uploadFile,
					String acceptType) {
				this.openFileChooser(uploadFile);
			}

			public void openFileChooser(ValueCallback<?> uploadFile) {
			}

		});
	}

	/**
	 * 加载新闻详情
	 * 
	 */
	private void loadNewsContent() {
		UserPreferences userPrefs = UserPreferences.getInstance(this);
		Intent intent = getIntent();
		// Without an "id" extra no request is sent, and the loading layout shown in onCreate stays
		// visible.
		newsId = intent.getStringExtra("id");
		if (newsId != null) {
			RequestParams params = HttpRequestHelper.getUserParams(this);
			params.put("id", newsId);
			params.put("mid", userPrefs.getMid2()+"");
			
			HttpRequestHelper.postRequestWithParams(this,
					UrlData.URL_GET_YANZHAO_NEWS_CONTENT, params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							// The loading layout is hidden before parsing, so it disappears even
							// when the reply cannot be parsed.
							loadingLayout.setVisibility(View.GONE);
							NewsDetailEntity entity = NewsDetailEntity.getInstance(content);
							if (entity != null) {
								showNewsDetail(entity);
							} else {
								ToastUtils.showToast(context, "数据错误");
							}
						}

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							loadingLayout.setVisibility(View.GONE);
							ToastUtils.showToast(context, "网络错误");
						}
					});
		}

	}

	@Override
	public void onClick(View v) {
		// Only the title-bar back button is acted on; clicks on the other views registered with
		// this listener reach the default branch and do nothing.
		switch (v.getId()) {

		case R.id.imageButton_titleBarLeft:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
