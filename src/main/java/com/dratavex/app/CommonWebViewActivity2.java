/*
 * Hosts a WebView screen that shows either a web URL or raw HTML taken from the launching intent,
 * with back, forward, refresh and close buttons, an optional share action, and file and camera
 * uploads for page file inputs. onCreate wires the views, then applies the settings and attaches
 * the client classes that receive this activity, then loads the intent's content. For uploads, the
 * picture dialog starts a camera or chooser request, and onActivityResult hands the result to
 * filePathCallbackLollipop on Lollipop and later or to uploadMessage before it. onDestroy detaches
 * the WebView and clears session cookies, cache and history before destroying it.
 */
package com.dratavex.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.widget.Button;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.shopping.entity.LeGouJsObject;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ShareImageTask;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.ActionSheetDialog;
import com.dratavex.widget.dialog.LoadingDialog;
import com.mato.sdk.proxy.Proxy;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 浏览器
 */
public class CommonWebViewActivity2 extends BaseActivity {

	WebView webView;
	/**
	 * Exposed to the page as "estate" and passed to LeGouJsObject.bindTo or bindToHistory before
	 * the loads and history moves this activity starts.
	 */
	LeGouJsObject jsObject;

	Button backButton, forwardButton, refreshButton;

	private static final String CACHE_DIR_NAME = "/webcache";

	/**
	 * Request codes matched in onActivityResult to tell a camera capture from a chooser pick.
	 */
	public static final int REQUEST_FILE_CAMERA = 1;
	public static final int REQUEST_FILE_CHOOSER = 2;

	/**
	 * While true, the refresh button stops the current load instead of reloading.
	 */
	protected boolean loading;
	/**
	 * Single-URI upload callback answered on releases before Lollipop; set to null after a failed
	 * or cancelled pick.
	 */
	ValueCallback<Uri> uploadMessage;
	private ValueCallback<Uri> uploadMessageAlt;

	/**
	 * Appended straight to the external storage directory path, so it needs its own leading
	 * separator.
	 */
	String cameraFilePath;
	LoadingDialog loadingDialog;

	protected Activity activity = this;

	/**
	 * Multi-URI upload callback answered on Lollipop and later, then set to null.
	 */
	public ValueCallback<Uri[]> filePathCallbackLollipop;

	/**
	 * 初始页面
	 */
	private String initialUrl = "";

	/**
	 * 前往的url连接
	 */
	private WebIntentEntity intentEntity;

	/**
	 * Set when a share task starts; while true, Back cancels the share instead of navigating.
	 */
	private boolean sharing;

	private ShareImageTask shareTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_webview);
		initViews();
		configureWebSettings();
		loadIntentUrl();
	}

	@Override
	protected void onDestroy() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// The WebView is removed from its parent before destroy() so the layout no longer holds a
		// view being torn down.
		if (webView != null) {
			ViewGroup parent = (ViewGroup) webView.getParent();
			if (parent != null) {
				parent.removeView(webView);
			}
		}
		if (webView != null) {
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeSessionCookie();
			webView.clearCache(true);
			webView.clearHistory();
			webView.removeAllViews();
			webView.destroy();
		}

		super.onDestroy();
	}

	/**
	 * "webView_url" only overrides the share target; the page itself always comes from the
	 * entity's URL. Without an entity or URL, a toast is shown and intentEntity stays null, so the
	 * share click does nothing.
	 */
	private void loadIntentUrl() {
		if (getIntent().hasExtra("webView_url")) {
			initialUrl = getIntent().getStringExtra("webView_url");
		}
		// get our parameters from intent.
		WebIntentEntity ie = (WebIntentEntity) getIntent().getSerializableExtra("webIntentEntity");
		if (ie != null && ie.getUrl() != null) {
			final String title = ie.getTitle();
			// A null or empty title hides the whole title bar.
			if (title == null || "".equals(title)) {
				findView(R.id.view_titleBar).setVisibility(View.GONE);
			} else {
				showTitleText(ie.getTitle());
			}
			if (ie.isShowShare()) {
				// 设置分享
				setRightButtonImage(R.drawable.selector_icon_share);
				setRightButtonListener(this);
			}
			if (getIntent().getBooleanExtra("isHidePanel", false)) {
				// 隐藏控制面板
				findView(R.id.linearLayout_panel2).setVisibility(View.GONE);
			}
			String url = ie.getUrl();
			if (url.startsWith("http://") || url.startsWith("https://")) {
				LeGouJsObject.bindTo(webView, url, jsObject);
				webView.loadUrl(url);
			} else {
				String body = url;
				webView.loadDataWithBaseURL(UrlData.SERVER_IMAGE_URL, body, "text/html", "utf-8", null);
			}

			intentEntity = ie;
		} else {
			ToastUtils.showToast(this, R.string.error_web_parser);
		}
	}

	private void initViews() {
		initLeftButton();
		webView = (WebView) findView(R.id.webView_web);
		Proxy.supportWebview(this);
		jsObject = new LeGouJsObject(this);
		// The interface is added here, before loadIntentUrl runs, so it is in place for the first
		// page.
		webView.addJavascriptInterface(jsObject, "estate");

		backButton = (Button) findView(R.id.button_back);
		forwardButton = (Button) findView(R.id.button_forward);
		refreshButton = (Button) findView(R.id.button_refresh);
		Button closeButton = (Button) findView(R.id.button_close);
		backButton.setOnClickListener(this);
		forwardButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	private void configureWebSettings() {
		final WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setGeolocationEnabled(true);
		webView.setHapticFeedbackEnabled(false);
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
		webView.setBackgroundColor(Color.parseColor("#ffeeeeee")); // 设置背景色
		// 设置出现缩放工具 是否可以缩放
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);// 禁用缩放
		webSettings.setLoadWithOverviewMode(true);// 调整到适合webview大小

		/**
		 * 浏览器视窗设置
		 * 
		 * JavaScriptCanOpenWindowAutomatically 设置js可以直接打开窗口；true：设置js可以直接打开窗体，
		 * false：不允许js直接打开窗口
		 * 
		 * UseWideViewPort 是否自适应屏幕
		 */
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setPluginState(PluginState.ON);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		/**
		 * 启用DOM存储
		 */
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDomStorageEnabled(true);

		/**
		 * 浏览器缓存，启用数据库存储。
		 */
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		// One directory under app-private files serves as the path for the database, app cache and
		// geolocation data.
		String cacheDirPath = getFilesDir().getAbsolutePath() + CACHE_DIR_NAME;
		LogUtils.v("-CommonWebViewActivity2-", "cacheDirPath=" + cacheDirPath);
		webSettings.setDatabasePath(cacheDirPath);
		webSettings.setAppCachePath(cacheDirPath);
		webSettings.setAppCacheEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setGeolocationDatabasePath(cacheDirPath);

		// 设置屏幕缩放比例(适应屏幕)
		DisplayMetrics dm = new DisplayMetrics();
		// 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int mDensity = dm.densityDpi;// 屏幕密度（像素比例：120/160/240/320/213）

		// Picks the default zoom from screen density: 240 and 213 give FAR, 160 gives MEDIUM, 120
		// gives CLOSE; any other value, such as 320, keeps the WebView's default.
		if (mDensity == 240) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR); // 远程
		} else if (mDensity == 160) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM); // 中间
		} else if (mDensity == 120) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE); // 近一点
		} else if (mDensity == 213) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR); // 远程
		}

		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		// Both clients get this activity so their callbacks can reach its fields and methods.
		webView.setWebViewClient(new CommonWebViewClient2(this));
		webView.setWebChromeClient(new CommonWebChromeClient2(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_back:
			// The history offset, -1 here and 1 for forward, is passed to the JS object before the
			// move.
			if (webView.canGoBack()) {
				LeGouJsObject.bindToHistory(webView, -1, jsObject);
				webView.goBack();
			}
			break;
		case R.id.button_forward:
			if (webView.canGoForward()) {
				LeGouJsObject.bindToHistory(webView, 1, jsObject);
				webView.goForward();
			}
			break;
		case R.id.button_refresh:
			// With a load running, the button stops it and restores the refresh icon; otherwise it
			// reloads the current page.
			if (loading) {
				webView.stopLoading();
				loading = false;
				refreshButton.setBackgroundResource(R.drawable.selector_web_refresh);
			} else
				webView.reload();
			break;
		case R.id.button_close:
			finish();
			break;
		case R.id.imageView_turn_left:
			this.onBackPressed();
			break;
		case R.id.imageButton_titleBarRight:
			// 分享到社交网络
			if (intentEntity != null) {
				sharing = true;
				String title = "分享示例公司" + intentEntity.getTitle();
				// The share target is initialUrl when the intent supplied one, otherwise the
				// entity's URL.
				String targetUrl = initialUrl.equals("") ? intentEntity.getUrl() : initialUrl;
				shareTask = new ShareImageTask(activity, intentEntity.getTitle(), title, targetUrl, "http://");
				shareTask.execute();
			} else {
				// Returns without calling super.onClick, so BaseActivity never sees a share click
				// made with no entity.
				return;
			}
			break;
		default:
			break;
		}
		// Every other click, handled or not, is also passed on to BaseActivity.
		super.onClick(v);
	}

	@Override
	public void onBackPressed() {
		// Order of priority: cancel an active share, then step back in page history, and only then
		// close the screen.
		if (sharing) {
			// 结束分享任务
			shareTask.cancelShare();
			sharing = false;
		} else {
			if (webView.canGoBack()) {
				LeGouJsObject.bindToHistory(webView, -1, jsObject);
				webView.goBack();
			} else {
				finish();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// createInstance must come before getInstance, which throws if no instance exists.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
	}

	private ActionSheetDialog pictureDialog;

	/**
	 * The dialog is built once and reused, but its cancel listener is replaced on every show.
	 */
	final void showPictureDialog() {
		if (pictureDialog == null) {
			pictureDialog = new ActionSheetDialog(this);
			pictureDialog.setCancelable(false);
			pictureDialog.addItems(R.string.take_a_picture, R.string.select_picture_from_gallery, R.string.cancel,
					new CommonWebImageChooserListener2(this));
		}
		pictureDialog.setOnCancelListener(new CommonWebFileChooserCancelListener2(this));
		pictureDialog.build().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// 相机回调
		if (requestCode == REQUEST_FILE_CAMERA) {
			// The captured file is judged by its size: a length of 0 means no photo was written.
			File image = new File(Environment.getExternalStorageDirectory() + cameraFilePath);

			// On Lollipop and later a photo is reported only with RESULT_OK and a non-empty file;
			// the early return skips the chooser branch below.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				if (resultCode == Activity.RESULT_OK && image.length() > 0) {
					filePathCallbackLollipop.onReceiveValue(new Uri[] { Uri.fromFile(image) });
				} else {
					filePathCallbackLollipop.onReceiveValue(null);
				}
				filePathCallbackLollipop = null;
				return;
			}
			// Before Lollipop, a non-empty file counts as success whatever the result code.
			if (image.length() == 0 || uploadMessage == null) {
				if (uploadMessage != null)
					uploadMessage.onReceiveValue(null);
				uploadMessage = null;
				return;
			}
			uploadMessage.onReceiveValue(Uri.fromFile(image));
		}
		// 文件选择，图库选择回调
		if (requestCode == REQUEST_FILE_CHOOSER) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				handleLollipopResult(requestCode, resultCode, intent);
			} else {
				// A cancelled pick arrives with a null intent, and the page is then answered with
				// null.
				if (intent == null || uploadMessage == null) {
					if (uploadMessage != null)
						uploadMessage.onReceiveValue(null);
					uploadMessage = null;
					return;
				}
				Uri uri = intent.getData();
				String path = getRealPathFromUri(uri);
				// A resolved file path is preferred; if the "_data" lookup returns null, the
				// content URI is sent as is.
				uploadMessage.onReceiveValue(path != null ? Uri.fromFile(new File(path)) : uri);
			}
		}

	}

	/**
	 * A multi-select fills results from ClipData, one URI per item, but a non-null data string
	 * then replaces them with a single URI. Example: picking one image yields a one-element array;
	 * a cancel yields null. The callback is always cleared afterwards.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void handleLollipopResult(int requestCode, int resultCode, Intent data) {
		Uri[] results = null;
		if (resultCode == Activity.RESULT_OK) {
			if (data == null) {
				results = null;
			} else {
				String dataString = data.getDataString();
				ClipData clipData = data.getClipData();
				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				}
				if (dataString != null) {
					results = new Uri[] { Uri.parse(dataString) };
				}
			}
		}
		filePathCallbackLollipop.onReceiveValue(results);
		filePathCallbackLollipop = null;
	}

	/**
	 * Builds a name from a 17-digit timestamp down to the millisecond plus ".jpg", in the default
	 * time zone.
	 */
	public static String newPhotoFileName() {
		Date now = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String format = formatter.format(now);
		format = format + ".jpg";
		return format;
	}

	/**
	 * Reads the "_data" column of the first row; returns null when the query yields no rows.
	 */
	public String getRealPathFromUri(Uri contentUri) {
		String[] proj = { "_data" };
		Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
		String value = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow("_data")) : null;
		cursor.close();
		return value;
	}

}
