/*
 * Hosts a web page described by a WebIntentEntity extra, with back, forward, refresh and close
 * buttons and an optional share button in the title bar. A LeGouJsObject bridge is registered once
 * under the name "estate". onCreate finds views, applies settings and only then loads the url,
 * because the load needs both the bridge and the client. The from_type extra, with merchant_id or
 * id, seeds the bridge. On leaving, the bridge's refresh flag can produce a RESULT_REFRESH result
 * for the caller. Upload results go to uploadCallback, with gallery content uris resolved to file
 * paths when the media store reports one.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.shopping.entity.LeGouJsObject;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.utils.ShareImageTask;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.ActionSheetDialog;
import com.dratavex.widget.dialog.LoadingDialog;
import com.mato.sdk.proxy.Proxy;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommunityStewardWebViewActivity extends BaseActivity {

	/** webView浏览器 */
	WebView webView;

	/** 返回button */
	Button backButton;

	/** 前进button */
	Button forwardButton;

	/** 刷新button */
	Button refreshButton;

	/** 是否正在加载 */
	protected boolean isLoading;

	/** 分享载入框 */
	LoadingDialog shareDialog;

	/**
	 * Assigned only after a url was actually loaded; the share click does nothing while it is
	 * null.
	 */
	private WebIntentEntity webIntentEntity;

	LeGouJsObject jsObject;
	//文件上传相关
	// 最初接口
	ValueCallback<Uri> uploadCallback;
	// 使用自定义对话框
	private ActionSheetDialog pictureDialog;
	public static final int REQUEST_CAMERA = 1;
	public static final int REQUEST_GALLERY = 2;
	String picturePath;

	//	启动该页面时的请求码
	public static final int REQUEST_FINISH = 3;

	private ShareImageTask shareTask;
	/**
	 * While true, the next back press cancels the share instead of navigating.
	 */
	private boolean isShareInProgress;

	/**
	 * Has the same value as Activity.RESULT_CANCELED, so the "isRefresh" extra carries the
	 * distinction.
	 */
	public static final int RESULT_REFRESH = 0;

	public static final int MODE_ALTERNATE = 1;
	/**
	 * The context handed to ShareImageTask.
	 */
	protected Activity activity = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_steward_webview);

		initViews();

		initWebSettings();

		loadIntentUrl();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Each return to this activity calls the page's own showCart script function.
		webView.loadUrl("javascript:showCart()");
	}

	/**
	 * 获取外链
	 */
	private void loadIntentUrl() {
		// Deliberately a local; the field is set only once loading has gone through.
		WebIntentEntity webIntentEntity = (WebIntentEntity)getIntent().getSerializableExtra("webIntentEntity");
		if (webIntentEntity != null && webIntentEntity.getUrl() != null) {
			if(webIntentEntity.isShowShare()){
				setRightButtonImage(R.drawable.selector_icon_share);
				setRightButtonListener(this);
			}

			if(getIntent().getBooleanExtra("isHidePanel", false)){
				findView(R.id.linearLayout_panel2).setVisibility(View.GONE);
			}

			String surl = webIntentEntity.getUrl();
			// Only http or https strings are loaded as urls, with the bridge bound for that url
			// first. Any other string is rendered as HTML markup itself.
			if(surl.startsWith("http://") || surl.startsWith("https://")){
				LeGouJsObject.bindTo(webView, surl, jsObject);
				webView.loadUrl(surl);
			}else {
				webView.loadDataWithBaseURL(UrlData.SERVER_IMAGE_URL, surl, "text/html", "utf-8", null);
			}
			this.webIntentEntity = webIntentEntity;
		} else {
			ToastUtils.showToast(this, R.string.error_web_parser);
		}
	}

	/**
	 * 初始化UI组件
	 */
	private void initViews() {
		initTitleBar();

		webView = (WebView) findView(R.id.webView_web);
		Proxy.supportWebview(this);
		jsObject = new LeGouJsObject(this);
		// Registered before any page loads, so the first page can already reach the bridge.
		webView.addJavascriptInterface(
				jsObject, "estate");

		//如果页面是从附近门店跳转过来的
		Intent intent = getIntent();
		// from_type 0 with merchant_id seeds a merchant, and from_type 1 with id seeds a goods id.
		// A missing or other from_type reads as -1 and seeds nothing.
		if (intent.hasExtra("merchant_id") && intent.getIntExtra("from_type", -1) == 0) {
			jsObject.setFirstNearStoreMerchantId(intent.getStringExtra("merchant_id"));
		} else if (intent.hasExtra("id") && intent.getIntExtra("from_type", -1) == 1) {
			jsObject.setCurrentGoodsId(intent.getStringExtra("id"));
		}

		backButton = (Button) findView(R.id.button_back);
		forwardButton = (Button) findView(R.id.button_forward);
		refreshButton = (Button) findView(R.id.button_refresh);
		Button closeButton = (Button) findView(R.id.button_close);
		backButton.setOnClickListener(this);
		forwardButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);

		// The title bar is made transparent so the page shows through it.
		findView(R.id.view_titleBar).setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * 设置浏览器属性
	 */
	private void initWebSettings() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setGeolocationEnabled(true);

		webView.setHapticFeedbackEnabled(false);
		webSettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webView.setBackgroundColor(Color.parseColor("#ffeeeeee"));  
		webSettings.setBuiltInZoomControls(false); // 设置缩放工具
		webSettings.setSupportZoom(false); // 不支持缩放

		webSettings.setLoadWithOverviewMode(true);

		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setUseWideViewPort(true);
		//支持插件  
		webSettings.setPluginState(WebSettings.PluginState.ON);  

		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadWithOverviewMode(true);

		webSettings.setDomStorageEnabled(true);
		// 根据屏幕密度设置缩放比例
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Maps density to default zoom: 120 dpi gives CLOSE, 160 gives MEDIUM, and 213, 240 and
		// 320 give FAR. Any other value, such as 480, keeps the WebView default.
		int disp = dm.densityDpi;
		if (disp == 240) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (disp == 160) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else if (disp == 120) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		} else if (disp == 320) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (disp == 213) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		}

		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new CommunityStewardWebViewClient(this));
		webView.setWebChromeClient(new CommunityStewardWebChromeClient(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.button_back:
			if (webView.canGoBack()) {
				// 返回上一页面
				LeGouJsObject.bindToHistory(webView, -1, jsObject);
				webView.goBack();
			} 
			break;
		case R.id.button_forward:
			if (webView.canGoForward()) {
				// 前进
				LeGouJsObject.bindToHistory(webView, 1, jsObject);
				webView.goForward();
			}
			break;
		case R.id.button_refresh:
			if(isLoading){
				webView.stopLoading();
				isLoading = false;
				refreshButton.setBackgroundResource(R.drawable.selector_web_refresh);
			}else {
				webView.reload();
			}
			break;
		case R.id.button_close:
			finish();
			break;
		// Both title-bar back controls share the full onBackPressed logic, including share
		// cancellation.
		case R.id.imageView_turn_left:
			onBackPressed();
			break;
		case R.id.imageButton_titleBarLeft:
			onBackPressed();
			break;
		case R.id.imageButton_titleBarRight:
			// The share starts only after a url page loaded; the flag lets back cancel it.
			if(webIntentEntity != null){
				isShareInProgress = true;
				shareTask = new ShareImageTask(activity,
						webIntentEntity.getTitle(), "",
						webIntentEntity.getUrl(), "http://");
				shareTask
				.execute();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Priority order: cancel a running share, then step back in history, and only then finish.
		if(isShareInProgress){
			shareTask.cancelShare();
			isShareInProgress = false;
		}else if (webView.canGoBack()) {
			// 返回上一页面
			LeGouJsObject.bindToHistory(webView, -1, jsObject);
			webView.goBack();
		} else{
			int fromType = getIntent().getIntExtra("from_type", -1);
			// A refresh result is set only when the bridge reports a refresh and the caller was
			// one of the two known origins (from_type 0 or 1).
			if(jsObject.isRefresh() && (fromType == 0 || fromType == 1)){
				Intent intent = new Intent();
				intent.putExtra("is_finish", false);
				intent.putExtra("isRefresh", true);
				setResult(RESULT_REFRESH, intent);
			}
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cookie syncing restarts on each pause; CookieSyncManager needs createInstance before
		// getInstance.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
	}

	@Override
	protected void onDestroy() {
		// Session cookies, cache and history are dropped when the activity is destroyed.
		CookieManager.getInstance().removeSessionCookie();
		webView.clearCache(true);
		webView.clearHistory();
		super.onDestroy();
	}

	final void showPictureDialog() {
		if (pictureDialog == null) {
			pictureDialog = new ActionSheetDialog(this);
			pictureDialog.setCancelable(false);
			pictureDialog.setItems(R.string.take_a_picture,
					R.string.select_picture_from_gallery,
					R.string.cancel, new CommunityStewardImageChooserListener(this));
		}
		// 添加取消监听  
		pictureDialog.setCancelListener(new CommunityStewardFileChooserCancelListener(this));
		pictureDialog.build().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CAMERA) {
			File imageFile = new File(Environment.getExternalStorageDirectory()
					+ picturePath);
			if (imageFile.length() == 0 || uploadCallback == null) {
				if (uploadCallback != null) {
					uploadCallback.onReceiveValue(null);
				}
				uploadCallback = null;
				return;
			}
			uploadCallback.onReceiveValue(Uri.fromFile(imageFile));
		}
		if (requestCode == REQUEST_GALLERY) {
			if (data == null || uploadCallback == null) {
				if (uploadCallback != null) {
					uploadCallback.onReceiveValue(null);
				}
				uploadCallback = null;
				return;
			}
			Uri selectedImageUri = data.getData();
			String realPath = selectedImageUri == null ? null : getRealPathFromUri(selectedImageUri);
			// Falls back to the content uri when the media store gives no file path.
			uploadCallback.onReceiveValue(realPath == null ? selectedImageUri : Uri.fromFile(new File(realPath)));
		}

		// 返回后关闭当前页面
		if( requestCode == REQUEST_FINISH){
			finish();
		}
	}

	public static String newPhotoFileName() {
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		return format.format(date) + ".jpg";
	}

	/**
	 * 获得 图片资源的绝对地址
	 * @param contentUri
	 * @return
	 */
	public String getRealPathFromUri(Uri contentUri) {
		// Queries just the media DATA column. Returns null for a null cursor, an empty cursor or a
		// missing column; the cursor is closed before returning.
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(contentUri, proj, null,
				null, null);
		if (cursor == null) {
			return null;
		}
		String realPath = null;
		if (cursor.moveToFirst()) {
			int column_index = cursor
					.getColumnIndex(MediaStore.Images.Media.DATA);
			if (column_index >= 0) {
				realPath = cursor.getString(column_index);
			}
		}
		cursor.close();

		return realPath;
	}

	//	刷新已添加到购物车的商品
	public void showCart(){
		// Posting runs the refresh on the thread that owns the WebView, so callers on other
		// threads can invoke this method.
		webView.post(new CommunityStewardShowCartRunnable(this));
	}

	/**
	 * 上层的Activity获得WebView窗口
	 * @return
	 */
	public WebView getWebView(){
		return webView;
	}

	/**
	 * 获得外界跳转过来的Activity类型
	 * @return
	 */
	public int getFromType(){
		// Returns -1 when the extra is absent, the same default onBackPressed uses.
		int fromType = -1;
		Intent intent = getIntent();
		if(intent.hasExtra("from_type")){
			fromType = intent.getIntExtra("from_type", -1);
		}

		return fromType;
	}


}
