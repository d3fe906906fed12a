/*
 * Shows a web page chosen by the "flag" intent extra. The flag can select a user-management page
 * with an activation link, a merchant page, a sticker url, a titled page, or an ad entity whose
 * content is either inline HTML or a url. loadPage applies the web settings, cache paths, page
 * client and a fresh LeGouJsObject bridge. Each back or forward move first calls
 * LeGouJsObject.bindToHistory with the same offset as the history step. One click listener handles
 * every button by switching on view id. The bottom panel state isPanelShown, the isLoading flag
 * and the slide animations are shared with helper listener classes that receive this activity.
 */
package com.dratavex.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.shopping.entity.LeGouJsObject;
import com.dratavex.entity.CommonAdsEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.ActionSheetDialog;
import com.mato.sdk.proxy.Proxy;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonWebViewActivity extends BaseActivity {

	/**
	 * Inline HTML of an ad whose link type is "0". It is kept because refresh must reload it with
	 * loadDataWithBaseURL; the page came from a string, so there is no url to reload.
	 */
	String content;
	/**
	 * "0" means the ad carries inline HTML and "1" means it carries a url; any other value loads
	 * nothing. It is set only in the ad branch, so on other pages it stays null and refresh falls
	 * through to reload().
	 */
	private String linkType;
	/**
	 * Both animations are loaded in initWebSettings, so they are only usable after it runs. The
	 * up-in animation plays when the up button reveals the operation bar.
	 */
	private Animation slideUpInAnimation;
	Animation slideDownOutAnimation;
	/** 集成标题栏控件的布局  */
	private RelativeLayout topLayout;
	/** 标题栏返回按钮 */
	private ImageButton titleBarLeftButton;
	/**标题栏右按钮  */
	private TextView titleBarRightView;
	/** 标题栏名称 */
	private TextView titleBarTitleView;
	/** webView浏览器 */
	WebView webView;
	/** progressBar */
	ProgressBar progressBar;
	/** progress布局 */
	LinearLayout bottomLayout;
	/** web 操作布局 */
	LinearLayout bottomLayoutTwo;
	/**
	 * Also acts as a stop button: while a page loads, it stops the load and resets its own
	 * background instead of navigating.
	 */
	Button backButton;

	/** 展开操作面板button */
	private Button upButton;
	/** 返回button */
	Button adsBackButton;
	/** 前进button */
	Button adsForwardButton;
	/** 刷新button */
	Button adsRefreshButton;
	/**	 关闭button */
	private Button closeButton;

	/**
	 * Set to this activity in onCreate before loadPage, which uses it to resolve private cache and
	 * database directories.
	 */
	private Context context;
	/** 日志操作 */
	Logger2 logger = LoggerFactory.getDefaultLogger();
	/** web客户端操作 */
	WebViewClient webViewClient = new WebViewClient() {
		// Returning false lets the WebView load the link itself, after the bridge has been rebound
		// for the new url.
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Links still load in this view, each page with the bridge only if the app's server
			// serves it.
			LeGouJsObject.bindTo(view, url, jsObject);
			return false;
		}
	};
	/** The page's bridge, from the last loadPage. */
	private LeGouJsObject jsObject;
	/** 是否显示信息 */
	public boolean isPanelShown;
	/** 是否加载网页 */
	protected boolean isLoading;

	/**
	 * url, title and flag come from intent extras in onCreate. onCreate calls flag.equals, so the
	 * activity expects the "flag" extra to be present.
	 */
	private String url;
	private String title;
	private String flag;
	private UserPreferences userPreferences;;

	/** 是否需要更新内容 */
	private boolean hasLoadedContent = false;

	/** 分享服务 */
	private UMSocialService socialService;

	//文件上传
	// 最初接口
	ValueCallback<Uri> uploadCallback;
	// 使用自定义对话框
	private ActionSheetDialog pictureDialog;
	/**
	 * Request codes matched in onActivityResult to tell a camera capture from a gallery pick.
	 */
	public static final int REQUEST_CAMERA = 1;
	public static final int REQUEST_GALLERY = 2;
	/**
	 * Appended directly to the external storage directory path in onActivityResult, so it must
	 * begin with a path separator.
	 */
	String picturePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置窗口标题栏，并显示标题栏进度
		getWindow().requestFeature(Window.FEATURE_PROGRESS);  
		setContentView(R.layout.ads_webview);
		context = this;
		userPreferences = UserPreferences.getInstance(this);
		// Views must be found before initWebSettings, which configures webView and its listeners.
		initViews();
		//页面标示
		try {
			flag=getIntent().getStringExtra("flag");
		} catch (Exception e) {
		}
		//标题
		try {
			title=getIntent().getStringExtra("title");
		} catch (Exception e) {
		}
		//url 地址
		try {
			url=getIntent().getStringExtra("url");
		} catch (Exception e) {
		}

		// Runs before any loadPage call; loadPage then layers its own settings and the web client
		// on top.
		initWebSettings();

		// Both bottom bars start visible; only the "update" flag hides them.
		bottomLayout.setVisibility(View.VISIBLE);
		bottomLayoutTwo.setVisibility(View.VISIBLE);
		// The "cam" page shows the title bar with a blue right-hand label. Tapping that label
		// loads the activation url stored in user preferences.
		if(flag.equals("cam")){//进入用户管理界面
			topLayout.setVisibility(View.VISIBLE);
			titleBarRightView.setVisibility(View.VISIBLE);
			titleBarRightView.setText("产品激活");
			titleBarRightView.setTextSize(18);
			titleBarRightView.setTextColor(getResources().getColor(R.color.blue));
			titleBarTitleView.setText("用户管理");
			loadPage(url);	
		} else if(flag.equals("商家详情")){
			topLayout.setVisibility(View.GONE);
			titleBarRightView.setVisibility(View.GONE);
			loadPage(url);	
		} else if (flag.equals("update")){//底部操作栏都不显示
			bottomLayout.setVisibility(View.GONE);
			bottomLayoutTwo.setVisibility(View.GONE);
		}else{
			topLayout.setVisibility(View.GONE);
			// Sticker pages read their address from the separate "tiezhiurl" extra rather than
			// "url".
			if(flag.equals("tiezhi")){
				loadPage(getIntent().getStringExtra("tiezhiurl"));
			} else if (flag.equals("more") || flag.equals("dianying") || flag.equals("options")) {
				titleBarTitleView.setText(title);
				loadPage(url);	
			} else {// 广告数据（顶部标题条不显示）
				topLayout.setVisibility(View.GONE);
				titleBarRightView.setVisibility(View.GONE);
				// Any other flag is treated as an ad. The entity's link type decides between
				// inline HTML and a url.
				CommonAdsEntity detail = (CommonAdsEntity) getIntent().getSerializableExtra("data");
				if(detail != null){
					linkType = detail.getLinktype();
					if ("0".equals(linkType)) {
						content = detail.getContent();
						// Relative links in the HTML resolve against the server image url. This
						// path skips loadPage, so the page keeps only the initWebSettings setup,
						// without webViewClient or the bridge.
						webView.loadDataWithBaseURL(UrlData.SERVER_IMAGE_URL, content,
								"text/html", "utf-8", null);
					} else if ("1".equals(linkType)) {
						loadPage(detail.getUrl());
					}
				} else {
					// Without an ad entity, the plain "url" extra is loaded instead.
					loadPage(getIntent().getStringExtra("url"));
				}
			}
		}
		// Recorded on every creation, whatever the flag.
		UmengStatistics.recordEventWithLabel(this, "V45_home_ad", "0");
	}

	@Override
	protected void onResume() {
		super.onResume();
		UmengStatistics.recordResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UmengStatistics.recordPause(this);
	}

	@Override
	protected void onDestroy() {
		// CookieSyncManager.getInstance requires createInstance to have run first, so both are
		// called here before the session cookies are removed.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();
		webView.clearCache(true);
		webView.clearHistory();
		super.onDestroy();
	}

	/**
	 * 初始化组件
	 */
	private void initViews() {
		topLayout = (RelativeLayout) findViewById(R.id.top_rl);
		// The title bar starts hidden; onCreate shows it only for the "cam" flag.
		topLayout.setVisibility(View.GONE);
		titleBarLeftButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		titleBarRightView = (TextView) findViewById(R.id.textView_titleBarRight);
		titleBarTitleView = (TextView) findViewById(R.id.textView_titleBarTitle);
		webView = (WebView) findViewById(R.id.webview);
		Proxy.supportWebview(this);
		progressBar = (ProgressBar) findViewById(R.id.pbar);
		bottomLayout = (LinearLayout) findViewById(R.id.ads_bottom_ll);
		bottomLayoutTwo = (LinearLayout) findViewById(R.id.ads_bottom_ll_two);
		backButton = (Button) findViewById(R.id.back_btn);
		upButton = (Button) findViewById(R.id.up_btn);
		adsBackButton = (Button) findViewById(R.id.ads_back_btn);
		adsForwardButton = (Button) findViewById(R.id.ads_forward_btn);
		adsRefreshButton = (Button) findViewById(R.id.ads_refresh_btn);
		closeButton = (Button) findViewById(R.id.ads_close_btn);
		//绑定事件监听器
		titleBarRightView.setOnClickListener(new ButtonClickListener());
		titleBarLeftButton.setOnClickListener(new ButtonClickListener());
		backButton.setOnClickListener(new ButtonClickListener());
		upButton.setOnClickListener(new ButtonClickListener());

		adsBackButton.setOnClickListener(new ButtonClickListener());
		adsForwardButton.setOnClickListener(new ButtonClickListener());
		adsRefreshButton.setOnClickListener(new ButtonClickListener());
		closeButton.setOnClickListener(new ButtonClickListener());
	}

	/**
	 * 设置webSettings参数
	 */
	private void initWebSettings() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setGeolocationEnabled(true);

		webView.setHapticFeedbackEnabled(false);

		// Opaque light grey, written as ARGB hex, so the blank view matches the page background
		// while loading.
		webView.setBackgroundColor(Color.parseColor("#ffeeeeee"));
		webSettings.setBuiltInZoomControls(false); // 设置缩放工具
		webSettings.setSupportZoom(true); // 支持缩放

		// 设置滚动条的样式  
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);  
		// The chrome client and the touch and click listeners all receive the activity, so they
		// can reach its shared panel and loading state.
		webView.setWebChromeClient(new CommonWebChromeClient(this));
		// 绑定触摸事件监听器，用于显示和隐藏定制面板
		webView.setOnTouchListener(new WebViewTouchListener(this));

		// 绑定单击事件监听器，用于从底部动画中恢复
		webView.setOnClickListener(new WebViewAnimationClickListener(this));

		// 加载底部动画
		slideUpInAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.push_up_in);
		// Only the slide-out animation gets a listener; it receives that animation's callbacks,
		// while slide-in has none.
		slideDownOutAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.push_down_out);
		slideDownOutAnimation
		.setAnimationListener(new CommonWebAnimationListener(this));
	}

	/**
	 * 加载页面
	 * @param surl
	 */

	@SuppressLint("JavascriptInterface")
	private void loadPage(String surl) {
		// The load starts before the settings and client below are applied within this same call.
		webView.loadUrl(surl);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setJavaScriptEnabled(true);	//设置使用够执行JS脚本
		// Exposes this activity to page scripts under the name "estate", separately from the
		// LeGouJsObject bridge bound at the end.
		webView.addJavascriptInterface(this, "estate");
		/* 设置滚动条的样式*/
		webView.setScrollBarStyle(0);
		// Initial scale is given in percent, so pages start at 10 percent before the wide viewport
		// takes effect.
		webView.setInitialScale(10);
		webView.setWebViewClient(webViewClient);
		webView.setHapticFeedbackEnabled(false);
		webView.setBackgroundColor(Color.parseColor("#ffeeeeee"));  
		WebSettings webSettings = webView.getSettings();
		webSettings.setBlockNetworkImage(false);// 显示图片

		//支持流畅或按比例显示图片
		webSettings.setUseWideViewPort(true);
		
		
		//定义缓存路径
		String cacheDirPath = context.getDir("netCache", Context.MODE_PRIVATE).getAbsolutePath();
		webSettings.setAppCacheEnabled(true); // 打开 Application Caches 功能
		webSettings.setAppCachePath(cacheDirPath); //设置 Application Caches 缓存目录
		// 5242880 bytes is 5 × 1024 × 1024, that is 5 MiB.
		webSettings.setAppCacheMaxSize(5242880L); // 设置 Application Caches 缓存大小
		webSettings.setDatabaseEnabled(true);  // 支持数据库
		webSettings.setDomStorageEnabled(true);// 支持文档存储
		webSettings.setDatabasePath(context.getDir("databases", Context.MODE_PRIVATE).getPath());//设置数据库的存储的路径
		
		// A new bridge is created on each loadPage call and replaces the previous one. bindTo
		// receives surl, so the binding is decided for this url.
		jsObject = new LeGouJsObject(this);
		LeGouJsObject.bindTo(webView, surl, jsObject);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the page history (rebinding the bridge first) or closes the activity. Both
		// branches consume the key; other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			// 返回上一页面
			LeGouJsObject.bindToHistory(webView, -1, jsObject);
			webView.goBack();
			return true;
		} else if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The dialog is built once and reused; only the cancel listener is replaced on each show.
	 */
	final void showPictureDialog() {
		if (pictureDialog == null) {
			pictureDialog = new ActionSheetDialog(this);
			pictureDialog.setCancelable(false);
			pictureDialog.setItems(R.string.take_a_picture,
					R.string.select_picture_from_gallery,
					R.string.cancel, new CommonWebImageChooserListener(this));
		}
		// 添加取消监听  
		pictureDialog.setCancelListener(new CommonWebFileChooserCancelListener(this));
		pictureDialog.build().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CAMERA) {
			// The capture is looked up at storage root + picturePath. File.length returns 0 for a
			// missing file, so a missing or empty capture is reported to the page as null.
			File imageFile = new File(Environment.getExternalStorageDirectory()
					+ picturePath);
			if (imageFile.length() == 0 || uploadCallback == null) {
				if (uploadCallback != null) {
					uploadCallback.onReceiveValue(null);
				}
				uploadCallback = null;
				return;
			}
			// On success the file uri is passed on, but uploadCallback is not cleared in this
			// branch.
			uploadCallback.onReceiveValue(Uri.fromFile(imageFile));
		}
		if (requestCode == REQUEST_GALLERY) {
			// A null intent, as on a cancelled pick, sends null so the page's file input is
			// released.
			if (data == null || uploadCallback == null) {
				if (uploadCallback != null) {
					uploadCallback.onReceiveValue(null);
				}
				uploadCallback = null;
				return;
			}
			uploadCallback.onReceiveValue(data.getData());
		}
	}

	/**
	 * Seventeen digits of date and time down to milliseconds, followed by ".jpg". Two calls in the
	 * same millisecond give the same name.
	 */
	public static String newPhotoFileName() {
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		return format.format(date) + ".jpg";
	}

	/**
	 * 按钮操作监听
	 *
	 */
	class ButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imageButton_titleBarLeft://标题栏返回按钮
				finish();
				break;
			case R.id.textView_titleBarRight://产品激活
				loadPage(userPreferences.getOldPhoneActivation());
				break;
			case R.id.back_btn://返回按钮
				// While loading, the first press only stops the page; a second press then goes
				// back, or finishes when there is no history.
				if (isLoading) {
					webView.stopLoading();
					isLoading = false;
					progressBar.setVisibility(View.GONE);
					backButton.setBackgroundResource(R.drawable.back_bg);
				} else {
					if (webView.canGoBack()) {
						LeGouJsObject.bindToHistory(webView, -1, jsObject);
						webView.goBack();
					} else {
						finish();
					}
				}
				break;

			// Reveals the operation bar with its slide-in animation. The back and forward icons
			// and clickability are set from the current history, so a disabled arrow shows when
			// there is nowhere to go.
			case R.id.up_btn:
				// 显示浏览器下部的操作菜单
				progressBar.setVisibility(View.VISIBLE);
				isPanelShown = true;
				bottomLayout.setVisibility(View.GONE);
				bottomLayoutTwo.setVisibility(View.VISIBLE);
				bottomLayoutTwo.startAnimation(slideUpInAnimation);
				if (webView.canGoBack()) {
					adsBackButton.setBackgroundResource(R.drawable.selector_web_go_back);
					adsBackButton.setClickable(true);
				} else {
					adsBackButton.setBackgroundResource(R.drawable.icon_z02);
					adsBackButton.setClickable(false);
				}
				if (webView.canGoForward()) {
					adsForwardButton.setBackgroundResource(R.drawable.selector_go_forward);
					adsForwardButton.setClickable(true);
				} else {
					adsForwardButton.setBackgroundResource(R.drawable.icon_y02);
					adsForwardButton.setClickable(false);
				}
				break;
			case R.id.ads_back_btn:
				// 返回
				if (webView.canGoBack()) {
					LeGouJsObject.bindToHistory(webView, -1, jsObject);
					webView.goBack();
				}
				break;
			case R.id.ads_forward_btn:
				// 前进
				if (webView.canGoForward()) {
					LeGouJsObject.bindToHistory(webView, 1, jsObject);
					webView.goForward();
				}
				break;
			case R.id.ads_refresh_btn:
				// 刷新
				if (isLoading) {
					webView.stopLoading();
					isLoading = false;
					progressBar.setVisibility(View.GONE);
					backButton.setBackgroundResource(R.drawable.back_bg);
					adsRefreshButton.setBackgroundResource(R.drawable.selector_web_refresh);
				} else {
					if ("0".equals(linkType)) {
						webView.loadDataWithBaseURL(UrlData.SERVER_IMAGE_URL, content,
								"text/html", "utf-8", null);
					} else {
						webView.reload();
					}

				}
				break;
			case R.id.ads_close_btn:
				finish();
				break;
			default:
				break;
			}
		}
	}
}
