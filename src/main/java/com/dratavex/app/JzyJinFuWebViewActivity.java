/*
 * Shows a web page or HTML snippet passed in the launching intent, with back, forward, refresh and
 * close controls, an optional share action, and image upload from the camera or gallery. onCreate
 * runs initViews, configureWebView and loadIntentData in that order, because loading needs the
 * WebView, its JavaScript object and its clients already in place. When a page asks for a file,
 * the chrome client stores the page's callback (single-Uri or Uri-array form) and opens the picker
 * dialog. onActivityResult later hands the chosen image, or null, to that stored callback. The
 * pageLoading flag is shared by the page-load callbacks and the refresh button, which uses it to
 * choose between stop and reload.
 */
package com.dratavex.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseFromAdClickActivity;
import com.dratavex.app.shopping.entity.LeGouJsObject;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.utils.DialogHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.ShareImageTask;
import com.dratavex.widget.dialog.ImagePickerDialog;
import com.dratavex.widget.dialog.LoadingDialog;
import com.mato.sdk.proxy.Proxy;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class JzyJinFuWebViewActivity extends BaseFromAdClickActivity {

	/**
	 * Kept so the anonymous clients below can reach the activity, since inside them "this" means
	 * the anonymous class.
	 */
	protected Activity					activity			= this;

	private WebView						webView;
	private LeGouJsObject				jsObject;
	private Button						backButton, forwardButton, refreshButton;

	private ImageButton					titleBarLeftButton;
	private TextView					closeTextView;
	// 分享用的网页地址
	private String						webViewUrl			= "";
	/**
	 * Set only after the intent supplied a usable entity with a URL; the share button does nothing
	 * while it is null.
	 */
	private WebIntentEntity				intentEntity;
	private ShareImageTask					shareTask;
	/**
	 * Raised when a share starts; the next back press only clears it instead of navigating or
	 * finishing.
	 */
	private boolean						shareInProgress;

	// 浏览器缓存的路径名
	private static final String			CACHE_DIR_NAME		= "/webcache";

	private LoadingDialog				loadingDialog;
	/**
	 * These codes tell onActivityResult whether the result came from the camera or from the
	 * gallery picker.
	 */
	public final static int				REQUEST_IMAGE_CAPTURE = 1, REQUEST_PICK_IMAGE = 2;	// 请求拍照/选择图片requestCode

	/**
	 * A relative name starting with "/" that is appended to the external storage directory, both
	 * when the capture starts and when its result is read.
	 */
	private String						cameraImagePath;		// 拍照产生的图片的路径
	private ImagePickerDialog			imagePickerDialog;

	/**
	 * The single-Uri callback is used by the older file chooser hooks; filePathCallbacks holds the
	 * Uri-array form from onShowFileChooser.
	 */
	private ValueCallback<Uri>			fileCallback;			// 文件上传回调
	protected boolean					pageLoading;			// 网页是否正在加载
	public ValueCallback<Uri[]>			filePathCallbacks;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jzy_jin_fu_web_view);
		initViews();
		// Clients and settings must be installed before loadIntentData starts the first load, or
		// the first page events would not reach them.
		configureWebView();
		loadIntentData();

	}

	@Override
	protected void onDestroy() {
		// Dismissed before teardown so the dialog does not outlive its window.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (webView != null) {
			// Drops session cookies and cached content so nothing from this session is reused by
			// the next instance.
			CookieManager.getInstance().removeSessionCookie();
			webView.clearCache(true);
			webView.clearHistory();
			// 先从父布局移除，再销毁
			ViewGroup mWebViewParent = (ViewGroup) webView.getParent();
			// The WebView is detached from its parent before destroy() is called on it.
			if (mWebViewParent != null)
				mWebViewParent.removeView(webView);

			webView.removeAllViews();
			webView.destroy();
		}
		super.onDestroy();
		// Releases the share API only after the activity's own teardown has run.
		UMShareAPI.get(this).release();

	}

	private void loadIntentData() {
		// This extra only replaces the link used for sharing; the page that is loaded always comes
		// from the entity.
		if (getIntent().hasExtra("webView_url")) {
			webViewUrl = getIntent().getStringExtra("webView_url");
		}
		WebIntentEntity webIntentEntity = (WebIntentEntity) getIntent().getSerializableExtra("webIntentEntity");
		// Both the entity and its URL are required; otherwise the user sees an error toast and
		// nothing loads.
		if ((webIntentEntity != null) && (webIntentEntity.getUrl() != null)) {
			String content = webIntentEntity.getTitle();
			// An empty or missing title hides the whole title bar, although onReceivedTitle may
			// still set text later.
			if ((content != null) && (!"".equals(content))) {
				showTitleText(webIntentEntity.getTitle());
			} else {
				findView(R.id.view_titleBar).setVisibility(View.GONE);

			}
			if (webIntentEntity.isShowShare()) {
				setRightButtonImage(R.drawable.selector_icon_share);
				setRightButtonListener(this);
			}
			if (getIntent().getBooleanExtra("isHidePanel", false)) {
				findView(R.id.linearLayout_panel2).setVisibility(View.GONE);
			}

			String url = webIntentEntity.getUrl();
			// A real http(s) address is loaded directly after the JS object is bound to it; any
			// other string is treated as HTML markup and loaded against the server base URL, so
			// relative resources resolve there.
			if ((url.startsWith("http://")) || (url.startsWith("https://"))) {
				LeGouJsObject.bindTo(webView, url, jsObject);
				webView.loadUrl(url);
			} else {
				webView.loadDataWithBaseURL(UrlData.SERVER_IMAGE_URL, url, "text/html", "utf-8", null);
			}
			intentEntity = webIntentEntity;
		} else {
			ToastUtils.show(this, R.string.error_web_parser);
		}
	}

	private void initViews() {
		initLeftButton();
		webView = (WebView) findView(R.id.webView_web);
		Proxy.supportWebview(this);
		jsObject = new LeGouJsObject(this);
		// Pages reach jsObject from JavaScript under the name "estate".
		webView.addJavascriptInterface(jsObject, "estate");
		backButton = (Button) findView(R.id.button_back);
		titleBarLeftButton = (ImageButton) findView(R.id.imageButton_titleBarLeft);
		titleBarLeftButton.setOnClickListener(this);
		closeTextView = (TextView) findView(R.id.textView_close);
		closeTextView.setOnClickListener(this);
		forwardButton = (Button) findView(R.id.button_forward);
		refreshButton = (Button) findView(R.id.button_refresh);
		Button closeButton = (Button) findView(R.id.button_close);
		backButton.setOnClickListener(this);
		forwardButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	@SuppressWarnings("deprecation")
	private void configureWebView() {
		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setAllowFileAccess(true);
		webSetting.setGeolocationEnabled(true);
		webView.setHapticFeedbackEnabled(false);
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webView.setBackgroundColor(Color.parseColor("#ffeeeeee"));
		// 是否可以进行缩放
		webSetting.setBuiltInZoomControls(false);
		webSetting.setSupportZoom(false);// 不支持缩放
		// 大视图模式
		webSetting.setLoadWithOverviewMode(true);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webSetting.setUseWideViewPort(true);

		/* 支持插件 */
		webSetting.setPluginState(WebSettings.PluginState.ON);

		/* 允许JS自动打开窗口 */
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webSetting.setLoadWithOverviewMode(true);

		/* 开启DOM storage API 功能 */
		webSetting.setDomStorageEnabled(true);

		/*
		 * 设置缓存模式
		 * 
		 * LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
		 * 
		 * LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
		 * 
		 * LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
		 * 
		 * LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
		 */
		// 设置 缓存模式
		webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// 开启 DOM storage API 功能
		webSetting.setDomStorageEnabled(true);
		// 开启 database storage API 功能
		webSetting.setDatabaseEnabled(true);

		// For example, the files directory plus "/webcache"; the database, application cache and
		// geolocation data all share this one directory.
		String cacheDirPath = getFilesDir().getAbsolutePath() + CACHE_DIR_NAME;

		LogUtils.debug("-JzyJinFuWebViewActivity-", "cacheDirPath=" + cacheDirPath);
		// 设置数据库缓存路径
		webSetting.setDatabasePath(cacheDirPath);
		// 设置 Application Caches 缓存目录
		webSetting.setAppCachePath(cacheDirPath);
		// 开启 Application Caches 功能
		webSetting.setAppCacheEnabled(true);
		// 启用地理定位
		webSetting.setGeolocationEnabled(true);
		// 设置定位的数据库路径
		webSetting.setGeolocationDatabasePath(cacheDirPath);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int mDensity = dm.densityDpi;

		// Only these four densities get an explicit default zoom; every other density keeps the
		// WebView default.
		if (mDensity == 240) {
			webSetting.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (mDensity == 160) {
			webSetting.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else if (mDensity == 120) {
			webSetting.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		} else if (mDensity == 213) {
			webSetting.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		}
		// 0 is the value of View.SCROLLBARS_INSIDE_OVERLAY.
		webView.setScrollBarStyle(0);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// tel: links open in an external app and http(s) links load here after rebinding
				// the JS object. Because this always returns true, links with any other scheme do
				// nothing.
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					JzyJinFuWebViewActivity.this.startActivity(intent);
				} else if (url.startsWith("http:") || url.startsWith("https:")) {
					LeGouJsObject.bindTo(view, url, jsObject);
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The loading dialog is created on first use and shown only while the activity is
				// not finishing.
				pageLoading = true;

				if (!activity.isFinishing()) {
					if (loadingDialog == null) {
						loadingDialog = new LoadingDialog(activity);
					}
					loadingDialog.show();
				}

				// 按钮状态置为：等待状态
				refreshButton.setBackgroundResource(R.drawable.refresh_stop_bg);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				// Ends the loading state and enables back and forward according to the history
				// after this load.
				loadingDialog.dismiss();

				// 按钮状态置为：刷新状态
				refreshButton.setBackgroundResource(R.drawable.selector_web_refresh);

				pageLoading = false;

				backButton.setEnabled(webView.canGoBack());
				forwardButton.setEnabled(webView.canGoForward());

			}
		});

		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}

			// 选择上传文件时触发
			@SuppressWarnings("deprecation")
			public void openFileChooser(ValueCallback<Uri> valueCallback) {
				// These three overloads are not overrides; each stores the single-Uri callback and
				// shows the same picker.
				fileCallback = valueCallback;
				showImageChooser();
			}

			@SuppressWarnings("deprecation")
			public void openFileChooser(ValueCallback<Uri> valueCallback, String
					acceptType) {
				fileCallback = valueCallback;
				showImageChooser();
			}

			@SuppressWarnings("deprecation")
			public void openFileChooser(ValueCallback<Uri> valueCallback, String
					acceptType, String capture) {
				fileCallback = valueCallback;
				showImageChooser();
			}

			@Override
			public boolean onShowFileChooser(WebView webView,
											 ValueCallback<Uri[]> filePathCallback,
											 FileChooserParams fileChooserParams) {
				// 弹出对话框让用户选择需要的操作，是拍照获取图片还是从图片库选择，这里就以弹出对话框实现
				if (filePathCallbacks != null) {
					filePathCallbacks.onReceiveValue(null);
					filePathCallbacks = null;
				}
				filePathCallbacks = filePathCallback;
				boolean flag = true;
				try {
					showImageChooser();
				} catch (ActivityNotFoundException e) {
					// 无法打开选择界面，清空回调
					filePathCallbacks = null;
					flag = false;
				}
				// false tells the WebView the callback will not be invoked because the picker
				// could not be opened.
				return flag;
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
				// Asks the user before the page's origin gets the location.
				DialogHelper.askLocation(activity, origin, callback);
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				LogUtils.debug("-WebView TITLE-", "" + title);
				try {
					// For example, "Shop - Home" splits into "Shop " and is trimmed to "Shop"; any
					// exception falls back to showing the whole title.
					if (title.contains("-")) {
						// 只取“-”前面的部分作为标题
						showTitleText("" + title.split("-")[0].trim());
					} else {
						showTitleText("" + title);
					}
				} catch (Exception e) {

					showTitleText("" + title);
				}
			}
		});
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition,
										String mimetype, long contentLength) {
				LogUtils.debug("JzyJinFuWebViewActivity","开始下载");
				// Downloads are not handled here; the URL is handed to whichever external app can
				// view it.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
	}


	@Override
	public void onClick(View v) {

		// The bottom back button and the title-bar left button behave the same: step back in
		// history, or close the activity when there is none.
		switch (v.getId()) {
			case R.id.button_back:
			case R.id.imageButton_titleBarLeft:
				if (webView.canGoBack()) {
					// The JS object is rebound for the history entry at offset -1 before the
					// navigation starts.
					LeGouJsObject.bindToHistory(webView, -1, jsObject);
					webView.goBack();
				} else {
					finish();
				}
				break;
			case R.id.button_forward:
				if (webView.canGoForward()) {
					LeGouJsObject.bindToHistory(webView, 1, jsObject);
					webView.goForward();
				}
				break;
			case R.id.button_refresh:
				// The same button stops a load in progress and resets its icon, or reloads when
				// idle.
				if (pageLoading) {
					webView.stopLoading();
					pageLoading = false;
					// 按钮状态更新为可刷新状态
					refreshButton.setBackgroundResource(R.drawable.selector_web_refresh);
				} else {
					webView.reload();
				}

				break;
			case R.id.button_close:
				finish();
				break;
			case R.id.imageView_turn_left:
				onBackPressed();
				break;
			case R.id.imageButton_titleBarRight:
				// The share link is webViewUrl when it is non-empty, otherwise the entity URL; the
				// share text puts a fixed prefix before the entity title.
				if (intentEntity != null) {
					shareInProgress = true;
					String title = "分享示例公司" + intentEntity.getTitle();
					shareTask = new ShareImageTask(activity, intentEntity.getTitle(), title,
							(!webViewUrl.equals("")) ? webViewUrl : intentEntity.getUrl(),
							"http://");
					shareTask.execute();
				}
				break;
			case R.id.textView_close:
				finish();
				break;

			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Swallows the first back press after a share started.
		if (shareInProgress) {
			shareInProgress = false;
		} else {
			if (webView.canGoBack()) {
				LeGouJsObject.bindToHistory(webView, -1, jsObject);
				webView.goBack();
			} else {
				finish();
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPause() {
		super.onPause();
		// Starts a cookie sync each time the activity pauses.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
	}

	/**
	 * 显示选择对话框
	 */
	private void showImageChooser() {
		// The dialog is built once and then reused; its item listener reads the callback fields at
		// click time, so it always serves the latest request.
		if (imagePickerDialog == null) {
			imagePickerDialog = new ImagePickerDialog(this);
			imagePickerDialog.setCancelable(false);
			imagePickerDialog.setItems(R.string.take_a_picture, R.string.select_picture_from_gallery, R.string.cancel,
					new DialogInterface.OnClickListener() {

						@SuppressWarnings("deprecation")
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == ImagePickerDialog.TAKE_PICTURE) { // 拍照
								// A name such as "/" + 17 timestamp digits + ".jpg", stored so
								// onActivityResult can find the captured file.
								cameraImagePath = "/" + generateFileName();
								Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								intent.putExtra(MediaStore.EXTRA_OUTPUT,
										Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
												cameraImagePath)));
								startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
							} else if (which == ImagePickerDialog.PICK_PICTURE) {// 图库选择
								Intent intent = new Intent(Intent.ACTION_PICK,
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
								startActivityForResult(intent, REQUEST_PICK_IMAGE);
							} else {
								// Choosing cancel gives an Android 5.0+ page an empty array and an
								// older page null, then clears the callback so the request ends.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
									// For Android >= 5.0
									filePathCallbacks.onReceiveValue(new Uri[] {});
									filePathCallbacks = null;
								} else {
									// For Android < 5.0
									fileCallback.onReceiveValue(null);
									fileCallback = null;
								}
							}

						}
					});
		}
		// The cancel listener is set again on every show, and it answers through the single-Uri
		// callback.
		imagePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onCancel(DialogInterface dialog) {
				fileCallback.onReceiveValue(null);
				fileCallback = null;
			}
		});
		imagePickerDialog.create().show();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/* 拍照 */
		if (requestCode == REQUEST_IMAGE_CAPTURE) {
			// The result code is not checked here; a file length of 0, which File.length() also
			// returns for a missing file, means no image was captured.
			File imageFile = new File(Environment.getExternalStorageDirectory() + cameraImagePath);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// For Android >= 5.0
				if (filePathCallbacks != null) {
					// An Android 5.0+ page gets the file Uri in a one-element array, or null when
					// nothing was written, and the method returns early.
					filePathCallbacks.onReceiveValue(imageFile.length() != 0 ? new Uri[]{Uri.fromFile(imageFile)} : null);
					filePathCallbacks = null;
				}
				return;
			}
			if ((imageFile.length() != 0) && (fileCallback != null)) {
				Uri cameraImage = Uri.fromFile(imageFile);
				fileCallback.onReceiveValue(cameraImage);
			} else {
				if (fileCallback != null) {
					fileCallback.onReceiveValue(null);
				}
				fileCallback = null;
			}
		}
		/* 选择照片 */
		if (requestCode == REQUEST_PICK_IMAGE) {
			// On Android 5.0+ the gallery result goes through the array callback; older versions
			// convert the content Uri to a file path first.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				handleLollipopResult(requestCode, resultCode, data);
			} else {
				if ((data != null) && (fileCallback != null)) {
					Uri selectedImage = data.getData();
					// The content Uri is turned into a plain file path through the MediaStore DATA
					// column, then wrapped back into a file Uri.
					String selImagePath = getPathFromUri(selectedImage);
					fileCallback.onReceiveValue
							(Uri.fromFile(new File(selImagePath)));
				} else {
					if (fileCallback != null) {
						fileCallback.onReceiveValue(null);
					}
					fileCallback = null;
				}
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void handleLollipopResult(int requestCode, int resultCode, Intent intent) {
		// The result stays null unless the pick returned RESULT_OK with data.
		Uri[] result = null;
		if (resultCode == Activity.RESULT_OK) {
			if (intent != null) {
				String dataString = intent.getDataString();
				ClipData clipData = intent.getClipData();
				// Clip data can carry several Uris, but a non-null data string below replaces them
				// with that single Uri.
				if (clipData != null) {
					result = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						result[i] = item.getUri();
					}
				}
				if (dataString != null)
					result = new Uri[]{Uri.parse(dataString)};
			}
		}
		// filePathCallbacks must be set when this runs, since it is called unconditionally and
		// then cleared.
		filePathCallbacks.onReceiveValue(result);
		filePathCallbacks = null;
	}

	/**
	 * 生成文件名称
	 */
	public static String generateFileName() {
		// Builds a timestamp down to milliseconds plus ".jpg"; two calls within the same
		// millisecond give the same name.
		Date date = new Date();
		// A new formatter is made on each call, so no formatter instance is shared between calls.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		return format.format(date) + ".jpg";

	}

	public String getPathFromUri(Uri uri) {
		// Reads only the DATA column; path stays null when the query returns no rows, and the
		// query must return a cursor for this to work.
		String[] projection = {MediaStore.Images.Media.DATA};
		Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
		String path = null;
		if (cursor.moveToFirst()) {
			path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
		}
		cursor.close();
		return path;
	}

}
