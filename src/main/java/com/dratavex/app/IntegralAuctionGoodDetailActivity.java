/*
 * Shows the goods description of a points auction in a WebView. onCreate reads the id extra, sets
 * up the title bar and the WebView, and builds a Handler around IntegralAuctionGoodDetailHandler.
 * It then sends the detail request with that handler as the reply target, showing the title-bar
 * spinner meanwhile. startLoad is public, so other classes given this activity can call it to load
 * a URL into a web view through a separate thread object.
 */
package com.dratavex.app;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.RequestManager;
import com.dratavex.utils.UserPreferences;
import com.mato.sdk.proxy.Proxy;

import java.util.Map;

public class IntegralAuctionGoodDetailActivity extends Activity {

	private ImageButton backButton;
	private TextView titleView;
	LinearLayout emptyLayout;
	WebView webView;
	ProgressBar progressBar;

	Logger2 logger = LoggerFactory.getDefaultLogger();
	private UserPreferences userUtil;
	/**
	 * 消息处理器
	 */
	private Handler handler;
	/**
	 * 拍卖ID
	 */
	private String goodsId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integral_aution_good_detail);
		userUtil = UserPreferences.getInstance(this);
		// The same "id" key that IntegralAuctionDetailActivity puts on its intent for this screen.
		goodsId = getIntent().getStringExtra("id");
		initViews();
		// initHandler must come before loadData, which passes the handler to RequestManager.
		initHandler();
		loadData();
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
		titleView.setText("商品详情");

		progressBar = (ProgressBar) findViewById(R.id.progressBar_titleBarLoading);

		emptyLayout = (LinearLayout) findViewById(R.id.goods_detail_no_content_ll);
		webView = (WebView) findViewById(R.id.goods_detail_wv);

		Proxy.supportWebview(this);
		configureWebView(webView);
		backButton.setOnClickListener(new IntegralAuctionGoodDetailCloseListener(this));
	}

	private void initHandler() {
		handler = new Handler(new IntegralAuctionGoodDetailHandler(this));
	}

	/**
	 * 加载详情数据
	 */
	private void loadData() {
		// Each request hides the empty-content layout and shows the title-bar spinner. The call
		// passes the fixed values 2, 0 and 0 through to sendIndexedRequest.
		emptyLayout.setVisibility(View.GONE);
		Map<String, String> map = HttpRequestHelper.getLoginParams(userUtil);
		map.put("id", goodsId);
		RequestManager.getInstance().sendIndexedRequest(this, UrlData.IntegralAuctionGoodDetailUrl, map, handler, 2, 0, 0);
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 配置webview
	 * 
	 * @param view
	 */
	private void configureWebView(WebView view) {

		WebSettings settings = view.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);

		// 如果不需要显示图片，可以设置setBlockNetworkImage为true
		settings.setBlockNetworkImage(true);
		settings.setGeolocationEnabled(true);

		view.setHapticFeedbackEnabled(false);

		view.setBackgroundColor(Color.parseColor("#f6fbff"));
		view.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		// Page events go to the client classes built with this activity, and the chrome client
		// also receives the web view itself.
		view.setWebViewClient(new IntegralAuctionGoodDetailWebViewClient(this));
		view.setWebChromeClient(new IntegralAuctionGoodDetailChromeClient(this, view));
	}

	/**
	 * 异步加载URL
	 * 
	 * @param webView
	 * @param url
	 */
	public void startLoad(WebView webView, String url) {
		// Each call creates and starts a new IntegralAuctionGoodDetailLoadUrlThread with this
		// activity, the web view and the URL.
		new IntegralAuctionGoodDetailLoadUrlThread(this, webView, url).start();
	}

}
