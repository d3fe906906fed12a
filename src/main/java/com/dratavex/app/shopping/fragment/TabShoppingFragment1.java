/*
 * Shows the shopping web page in a pull-to-refresh web view, loads it as soon as the view is
 * created, and exposes a JavaScript bridge that lets the page open app screens. onCreateView,
 * refresh and the pull listener each build the same query URL from MyPreference and call init,
 * which configures the web view, binds a new bridge object and loads the page. The static context,
 * set by newInstance or by the hosting activity, is shared by every instance. The bridge, the
 * dialog and the storage paths all use it. The chrome client drives the progress bar and hides the
 * loading layout when a load completes.
 */
package com.dratavex.app.shopping.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dratavex.R;
import com.dratavex.app.IntegralAuctionActivity;
import com.dratavex.app.ShoppingCartActivity;
import com.dratavex.app.shopping.WebViewActivity;
import com.dratavex.app.shopping.entity.LeGouJsObject;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonLog;
import com.dratavex.utils.LogFactory;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.MyPreference;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.UMengHelper;
import com.dratavex.widget.dialog.DialogBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

public class TabShoppingFragment1 extends Fragment {
	private WebView webView;
	/**
	 * Typed as Object because its class is local to init; it is passed to LeGouJsObject.bindTo
	 * both in init and for each navigated URL.
	 */
	private Object jsObject;
	PullToRefreshWebView pullToRefreshWebView;
	private CommonLog commonLog = LogFactory.createLog();
	private MyPreference preference;
	private ProgressBar progressBar;
	private View layoutLoading;// 等待加载布局
	/**
	 * Holds the last URL built by onCreateView or a pull refresh; refresh() loads its own string
	 * and leaves this field unchanged.
	 */
	private String url;// 请求哪个地址

	public static TabShoppingFragment1 newInstance(Context ct) {
		// Assigned to a static field, so a later call replaces the context used by all existing
		// instances.
		context = ct;
		return new TabShoppingFragment1();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_tab_shopping,
				null);
		// Falls back to the activity only when newInstance was not used, so the static context is
		// set before init needs it for getDir.
		if (context == null) {
			context = getActivity();
		}
		preference = MyPreference.getInstance(getActivity());
		pullToRefreshWebView = (PullToRefreshWebView) contentView
				.findViewById(R.id.pullToRefreshWebView_indexWebView);
		pullToRefreshWebView.setOnRefreshListener(onRefreshListener);
		webView = pullToRefreshWebView.getRefreshableView();
		progressBar = (ProgressBar) contentView
				.findViewById(R.id.progressBar);
		layoutLoading = contentView.findViewById(R.id.layout_loading);
		// For example, mid 12 and userid 7 give
		// "...?mid=12&lng=<lng>&lat=<lat>&eid=<eid>&userid=7".
		url=   UrlData.SHOPPING_INDEX_URL + "?mid=" + preference.getMid()
				+ "&lng=" + preference.getEstateLongitude() + "&lat="+ preference.getEstateLatitude() 
				+ "&eid=" + preference.getEid() + "&userid="+ preference.getUserId();
		commonLog.i("加载主页："+ url );
		init(url);
		return contentView;
	}

	public void refresh() {
		String s = UrlData.SHOPPING_INDEX_URL + "?mid=" + preference.getMid()
				+ "&lng=" + preference.getEstateLongitude() + "&lat="+ preference.getEstateLatitude() 
				+ "&eid=" + preference.getEid() + "&userid="+ preference.getUserId();
		commonLog.i("refresh:" +s);
		init(s);
	}

	PullToRefreshBase.OnRefreshListener<WebView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<WebView>() {
		@Override
		public void onRefresh(PullToRefreshBase<WebView> refreshView) {
			url=UrlData.SHOPPING_INDEX_URL + "?mid=" + preference.getMid()
					+ "&lng=" + preference.getEstateLongitude() + "&lat="+ preference.getEstateLatitude() 
					+ "&eid=" + preference.getEid() + "&userid="+ preference.getUserId();
			commonLog.i("刷新主页："+ url );
			init(url);
		}
	};

	public void showDialog(String msg) {

		DialogBuilder builder = new DialogBuilder(getActivity());
		builder.setTitle(context.getString(R.string.title_tip));

		builder.setMessage(msg);
		builder.setButtons(context.getString(R.string.sure), context
				.getString(R.string.cancel), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int position) {
				// Position 1 runs the login check through the static context; other positions do
				// nothing here.
				switch (position) {
				case 1:
					LoginUtil.ensureLoggedIn(context);
					break;
				default:
					break;
				}
			}
		});

		builder.create().show();
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
		}
	};

	private void init(String url) {
		webView = pullToRefreshWebView.getRefreshableView();
		webView.getSettings().setBuiltInZoomControls(false); // 是否支持内置缩放控件，默认为false
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
		// Declared locally, so each init call builds an object that captures this fragment; its
		// annotated public methods are the ones the page's JavaScript can call.
		class JsObject {
			@SuppressLint("SetJavaScriptEnabled")
			@android.webkit.JavascriptInterface
			public void noMid() {
				// 缺少mid
				LogFactory.createLog().i("login");
				// Hands off to LoginUtil with the shared static context rather than getActivity().
				LoginUtil.ensureLoggedIn(context);
			}

			@android.webkit.JavascriptInterface
			public void noLocation() {
				// 缺少位置
			}

			@android.webkit.JavascriptInterface
			public void integralAuction() {
				// 积分拍卖
				context.startActivity(new Intent(context,
						IntegralAuctionActivity.class));
			}

			@android.webkit.JavascriptInterface
			public void toShoppingCart() {
				// 转至购物车页面
				context.startActivity(new Intent(context,
						ShoppingCartActivity.class));
			}

			@android.webkit.JavascriptInterface
			public void toGroupBuy(String eid, String deid) {
				// 去团购
				ToastUtil.showMessage(context, "去团购" + eid + "#" + deid);
			}

			@SuppressLint("SetJavaScriptEnabled")
			@android.webkit.JavascriptInterface
			public void redirect(String slide_available, String url,String title) {
				// 重定向到指定页面
				commonLog.i("重定向url："+url);
					
				// Nothing happens unless slide_available is exactly "0"; that value is also
				// forwarded as an extra so WebViewActivity receives it.
				if(slide_available.equals("0")){
					Intent intent=new Intent();
					intent.setClass(context, WebViewActivity.class);
					intent.putExtra("slide_available", slide_available);
					intent.putExtra("url", url);
					if(title!=null){intent.putExtra("title", title);}
					// Started through the fragment rather than through the static context, unlike
					// the other bridge methods.
					startActivity(intent);
					UMengHelper.onEvent(context, "V45_send_hotshop", "0");
				}
			}
			/**
			 * The page's JavaScript selects this overload or the three-argument one by how many
			 * arguments it passes.
			 */
			@SuppressLint("SetJavaScriptEnabled")
			@android.webkit.JavascriptInterface
			public void redirect(String url,String title) {
				
					//先跳转商品列表页 S
				if (url.contains("shopinfo.php")) {
					// The match is case-sensitive: ".../shopinfo.php?id=5" takes this branch,
					// while "groupShopInfo.php" does not because of its capital S, and falls
					// through to the next test.
					commonLog.i("先跳转商品列表页");
					Intent i = new Intent();
					i.putExtra("url",UrlData.SHOPPING_LIST_URL);
					i.putExtra("title",getString(R.string.village_quickly_send));
					i.putExtra("slide_available", "0");
					i.setClass(context, WebViewActivity.class);
					context.startActivity(i);
					 
				}else if (url.contains("groupShopInfo.php")) {
					Intent i = new Intent();
					i.putExtra("url", UrlData.GROUP_BUY_LIST);
					i.putExtra("title",getString(R.string.village_group_buy));
					i.putExtra("slide_available", "0");
					i.setClass(context, WebViewActivity.class);
					context.startActivity(i);
					
				}
					//先跳转商品列表页 E
					Intent intent=new Intent();
					// Runs for every URL, so in the two matched cases the list screen is started
					// first and this detail screen lands above it, and Back returns to the list.
					intent.setClass(context, WebViewActivity.class);
					intent.putExtra("url", url);
					if(title!=null){intent.putExtra("title", title);}
					context.startActivity(intent);
					UMengHelper.onEvent(context, "V45_send_topgood", "0");
				
			}
			@android.webkit.JavascriptInterface
			public void refresh() {
				// android刷新页面方法
			}
			@android.webkit.JavascriptInterface
			public void onMenuOpened() {
				// android菜单打开方法
				 
			}
			@android.webkit.JavascriptInterface
			public void onMenuClosed() {
				// android菜单关闭方法
				
			}
		}
		// A new bridge object on each call; the previous one is dropped from the field.
		jsObject = new JsObject();// jsobject为js提供的交互接口对象
		LeGouJsObject.bindTo(webView, url, jsObject);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setInitialScale(10);
		webView.setWebViewClient(client);
		webView.setWebChromeClient(chromeClient);
		webView.setHapticFeedbackEnabled(false);
		webView.setBackgroundColor(Color.parseColor("#FFEEEEEE"));
		WebSettings ws = webView.getSettings();
		ws.setUseWideViewPort(true);
		// getDir creates the directory under private app storage if it is absent and needs the
		// static context to be set; the cache limit below is 5,242,880 bytes.
		String appCachePath = context.getDir("netCache", Context.MODE_PRIVATE)
				.getAbsolutePath();
		ws.setAppCacheEnabled(true);
		ws.setAppCachePath(appCachePath);
		ws.setAppCacheMaxSize(1024 * 1024 * 5);
		ws.setDatabaseEnabled(true);
		ws.setDomStorageEnabled(true);
		String databasePath = context.getDir("databases",
				Context.MODE_PRIVATE).getPath();
		ws.setDatabasePath(databasePath);
	}

	WebViewClient client = new WebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Links still load in this view, each page with the bridge only if the app's server
			// serves it.
			LeGouJsObject.bindTo(view, url, jsObject);
			return false;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Swaps the failed page for a bundled asset page in the same view.
			webView.loadUrl("file:///android_asset/wst.html");
		}
	};

	// 显示加载进度，完成时隐藏进度条和等待布局
	WebChromeClient chromeClient = new WebChromeClient() {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// Made visible on every progress callback, so each new load, including a pull refresh,
			// shows the bar again.
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(newProgress);
			if (newProgress == 100) {
				pullToRefreshWebView.onRefreshComplete();
				progressBar.setVisibility(View.GONE);
				// Nothing in this class shows the loading layout again, so it covers only the
				// first load.
				layoutLoading.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Written by newInstance and onCreateView; read by the bridge methods, the dialog and init.
	 */
	private static Context context;

}
