/*
 * Hosts the shopping web page in a pull-to-refresh web view and loads it lazily. onCreateView only
 * wires up the views. The page is requested by lazzyLoad or by a pull gesture, and both go through
 * requestData, which builds the query URL and hands it to init to configure the web view and load
 * it. The isLoad flag is shared by these paths: onPageFinished sets it and refresh clears it.
 * While it is false, lazzyLoad reloads the page and a page start shows the loading dialog.
 */
package com.dratavex.app.shopping.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratavex.R;
import com.dratavex.app.home.fragment.BaseFragment;
import com.dratavex.app.shopping.entity.LeGouJsObject;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonLog;
import com.dratavex.utils.LogFactory;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.UMengHelper;
import com.dratavex.widget.dialog.DialogBuilder;
import com.dratavex.widget.dialog.LoadDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.mato.sdk.proxy.Proxy;

public class TabShoppingFragment extends BaseFragment {
	private WebView webView;
	private LeGouJsObject jsObject;
	public PullToRefreshWebView pullToRefreshWebView;
	private CommonLog commonLog = LogFactory.createLog();
	private boolean isLoad;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the root element's layout parameters are not resolved
		// against the container; the returned view is attached by the fragment machinery.
		View contentView = inflater.inflate(R.layout.fragment_tab_shopping1,
				null);
		pullToRefreshWebView = (PullToRefreshWebView) contentView
				.findViewById(R.id.pullToRefreshWebView_indexWebView);
		pullToRefreshWebView.setOnRefreshListener(onRefreshListener);
		pullToRefreshWebView.setPullToRefreshOverScrollEnabled(false);

		UMengHelper.onEvent(getActivity(), "V50_Happy_Pay", "0");

		// Set here so getWebView and onActivityResult have a view before any page is loaded; init
		// fetches the same view again.
		webView = pullToRefreshWebView.getRefreshableView();

		Proxy.supportWebview(this.getActivity());

		return contentView;
	}

	public void refresh() {
		// Only clears the flag, so nothing reloads until lazzyLoad is next called.
		this.isLoad = false;
	}

	private void requestData() {
		// For example, mid 12 and userid 7 give
		// "...?mid=12&lng=<lng>&lat=<lat>&eid=<eid>&userid=7", with the parameters always in this
		// order.
		String url = UrlData.SHOPPING_INDEX_URL + "?mid=" + pref.getMid()
				+ "&lng=" + pref.getEstateLongitude() + "&lat="
				+ pref.getEstateLatitude() + "&eid=" + pref.getEid()
				+ "&userid=" + pref.getUserId();
		commonLog.i("refresh:" + url);
		init(url);
	}

	public void lazzyLoad() {
		if (!isLoad) {
			requestData();
		}
	}

	PullToRefreshBase.OnRefreshListener<WebView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<WebView>() {
		@Override
		public void onRefresh(PullToRefreshBase<WebView> refreshView) {
			requestData();
		}
	};

	public void showDialog(String msg) {

		DialogBuilder builder = new DialogBuilder(getActivity());
		builder.setTitle(getActivity().getString(R.string.title_tip));

		builder.setMessage(msg);
		builder.setButtons(getActivity().getString(R.string.sure), getActivity()
				.getString(R.string.cancel), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int position) {
				switch (position) {
				// Position 1 runs the login check; any other position does nothing here.
				case 1:
					LoginUtil.ensureLoggedIn(getActivity());
					break;
				default:
					break;
				}
			}
		});

		builder.create().show();
	}

	private LoadDialog loadDialog;// 正在加载对话框

	private void init(String url) {
		webView = pullToRefreshWebView.getRefreshableView();
		webView.getSettings().setBuiltInZoomControls(false); // 是否支持内置缩放控件，默认为false
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
		// A fresh bridge object is created on each call, so every reload binds the page to a new
		// instance.
		jsObject = new LeGouJsObject(getActivity());
		LeGouJsObject.bindTo(webView, url, jsObject);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setInitialScale(10);
		webView.setWebViewClient(client);
		webView.setWebChromeClient(chromeClient);
		webView.setHapticFeedbackEnabled(false);
		webView.setBackgroundColor(Color.parseColor("#FFEEEEEE"));
		WebSettings ws = webView.getSettings();
		ws.setUseWideViewPort(true);

		// getDir creates the directory under private app storage if it is absent; the cache limit
		// below is 1024 * 1024 * 5 = 5,242,880 bytes.
		String appCachePath = getActivity().getDir("netCache", Context.MODE_PRIVATE).getAbsolutePath();
		ws.setAppCacheEnabled(true);
		ws.setAppCachePath(appCachePath);
		ws.setAppCacheMaxSize(1024 * 1024 * 5);
		ws.setDatabaseEnabled(true);
		ws.setDomStorageEnabled(true);
		String databasePath = getActivity().getDir("databases", Context.MODE_PRIVATE).getPath();
		ws.setDatabasePath(databasePath);
	}
	// 重写WebView客户端
	WebViewClient client = new WebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Links still load in this view, each page with the bridge only if the app's server
			// serves it.
			LeGouJsObject.bindTo(view, url, jsObject);
			return false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			if (loadDialog == null) {
				loadDialog = new LoadDialog(activity);
			}
			// The dialog is created once and reused, but after the first finished load, later page
			// starts (pull refreshes, followed links) run without it.
			if (!isLoad) {
				loadDialog.show();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			loadDialog.dismiss();
			// Marks the content as present, so lazzyLoad skips reloading until refresh clears the
			// flag.
			isLoad = true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Swaps the failed page for a bundled asset page in the same view.
			webView.loadUrl("file:///android_asset/wst.html");
		}
	};

	// 加载完成时结束下拉刷新
	WebChromeClient chromeClient = new WebChromeClient() {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// Stopping the refresh indicator here at 100 covers both pulled and lazy loads.
			if (newProgress == 100) {
				pullToRefreshWebView.onRefreshComplete();
			}
		}
	};

	/**
	 * Returns null until onCreateView has run.
	 */
	public WebView getWebView() {
		return webView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// webView is null before onCreateView, so a result arriving that early is ignored;
		// otherwise the page's androidTRELoad JavaScript function is invoked.
		if (webView != null) {
			webView.loadUrl("javascript:androidTRELoad()");
		}
	}
}
