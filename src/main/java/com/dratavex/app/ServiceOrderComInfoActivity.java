/*
 * Shows a company detail screen for a service order. onCreate builds the image options, then
 * initViews reads the serialized ServiceOrderEntity from the "info" extra and sets up the title
 * bar and WebView, and fillData fills the logo, two titles and the HTML body from that entity. The
 * WebView client, chrome client, handler and loader thread are separate classes, and each is
 * handed this activity. loadHtmlAsync starts one new loader thread per call.
 */
package com.dratavex.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.ServiceOrderEntity;
import com.dratavex.entity.UrlData;
import com.mato.sdk.proxy.Proxy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 服务订单,公司信息页面
 */
public class ServiceOrderComInfoActivity extends Activity {
	private ImageButton backButton;
	private TextView titleText;
	
	private WebView webView;
	private ImageView logoImage;
	private TextView bigTitleText;
	private TextView littleTitleText;
	
	private ServiceOrderEntity orderEntity;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions imageOptions;
	ProgressBar progressBar;
	Handler handler ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_order_cominfo);
		// Loading, empty-URI and failed states all fall back to default_icon_1. RGB_565 uses two
		// bytes per pixel, and memory and disk caching let a later visit reuse the logo. These
		// options must exist before fillData uses them.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_icon_1).showImageForEmptyUri(R.drawable.default_icon_1).showImageOnFail(R.drawable.default_icon_1).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		initViews();
		fillData();
	}
	
	private void initViews(){
		try { //获取信息
			// Any exception here is swallowed and leaves orderEntity null.
			orderEntity = (ServiceOrderEntity) getIntent().getSerializableExtra("info");
		} catch (Exception e) {
		}
		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		titleText = (TextView) findViewById(R.id.textView_titleBarTitle);
		titleText.setText("公司详情");
		
		logoImage = (ImageView) findViewById(R.id.hkcd_icon);
		bigTitleText = (TextView) findViewById(R.id.hkcd_big_title);
		littleTitleText = (TextView) findViewById(R.id.hkcd_little_title);
		progressBar = (ProgressBar) findViewById(R.id.hkcd_load_pb);
		webView = (WebView) findViewById(R.id.hkcd_wv);
		Proxy.supportWebview(this);
		setupWebView(webView);
		
		backButton.setOnClickListener(new ServiceOrderComInfoBackListener(this));
	}
	
	private void fillData(){
		progressBar.setVisibility(View.VISIBLE);
		// A null or empty logo path shows the default icon directly. Otherwise the path is
		// appended to SERVER_IMAGE_URL, so "a.png" is requested as SERVER_IMAGE_URL + "a.png".
		if (orderEntity.getLogo()!=null&&!orderEntity.getLogo().equals("")) {
			imageLoader.displayImage(UrlData.SERVER_IMAGE_URL + orderEntity.getLogo(), logoImage, imageOptions);
		}else {
			logoImage.setImageResource(R.drawable.default_icon_1);
		}
		bigTitleText.setText(orderEntity.getTitle());
		littleTitleText.setText(orderEntity.getTitle2());
		// The handler is assigned before loadDataWithBaseURL, so it already exists when the load
		// starts.
		handler= new ServiceOrderComInfoHandler(this);
		// The HTML body comes from the entity rather than from a network request. Passing
		// SERVER_IMAGE_URL as the base URL makes relative links and image paths in it resolve
		// against that server.
		webView.loadDataWithBaseURL(UrlData.SERVER_IMAGE_URL, orderEntity.getCon_info(), "text/html", "utf-8", null);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView(WebView webView) {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);// 是否允许执行js
		// Network image fetching is blocked while this flag stays true, so images referenced by
		// the HTML do not download.
		webSettings.setBlockNetworkImage(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// 设置背景色
		webView.setBackgroundColor(Color.parseColor("#ffffff"));
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new ServiceOrderComInfoWebViewClient(this));

		webView.setWebChromeClient(new ServiceOrderComInfoChromeClient(this, webView));
	}
	public void loadHtmlAsync(WebView v, String url) {
		// Each call creates and starts a separate thread, and nothing here stops or reuses an
		// earlier one.
		new ServiceOrderComInfoLoadUrlThread(this,v, url).start();// 开启线程加载网页
	}
}
