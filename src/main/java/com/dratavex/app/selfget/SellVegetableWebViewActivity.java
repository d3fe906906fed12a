/*
 * Shows one web page described by a serialized WebIntentEntity from the starting intent, with a
 * back, forward, refresh and close panel and an optional share button. onCreate runs initView
 * (window flags, WebView, JavaScript object, listeners), then initWebSettings, then initData,
 * which sets the title bar and loads either a URL or inline HTML. Each goBack, goForward and
 * loadUrl in this class first hands jsObject to LeGouJsObject.bindTo or bindToHistory.
 * SellVegetableWebViewClient reads and writes the loading flag, progressDialog and panel buttons
 * as pages start and finish. onDestroy clears session cookies, cache databases, cache directories
 * and history.
 */
package com.dratavex.app.selfget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.selfget.entity.SellVegetableJsObject;
import com.dratavex.app.shopping.entity.LeGouJsObject;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.utils.ShareHelper;
import com.dratavex.utils.ShareImageTask;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.mato.sdk.proxy.Proxy;

import java.io.File;

public class SellVegetableWebViewActivity extends BaseActivity {
    /**
     * Always this activity; the share task and the client's LoadingDialog are built from it.
     */
    protected Activity activity = this;
    private WebIntentEntity webIntentEntity;
    public WebView webView;
    /**
     * The same instance is registered as "estate" and passed to every bindTo and bindToHistory
     * call, so it must not be replaced after initView.
     */
    SellVegetableJsObject jsObject;
    /**
     * Set true by the client when a page starts and false when it finishes or is stopped here; it
     * decides whether refresh stops or reloads.
     */
    protected boolean loading;
    Button backButton;
    Button forwardButton;
    Button refreshButton;
    LoadingDialog progressDialog;
    private ImageButton leftBackButton;
    //分享
    private boolean sharing;
    /**
     * Created together with sharing = true by the share button; onBackPressed cancels it while
     * sharing is set.
     */
    private ShareImageTask shareTask;
    private String logTag = "SellVegetableWebViewActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vegetable_webview);
        // initView must run first, because initWebSettings and initData both use the webView and
        // jsObject assigned there.
        initView();
        initWebSettings();
        initData();
    }

    private void initData() {
        // With no entity or no URL only a toast is shown, nothing loads and webIntentEntity stays
        // null, which makes the share button return early.
        WebIntentEntity intentEntity = (WebIntentEntity) getIntent().getSerializableExtra("webIntentEntity");
        if (intentEntity != null && intentEntity.getUrl() != null) {
            String title = intentEntity.getTitle();
            // A null or empty title hides the whole title bar, not just its text.
            if (title != null && !"".equals(title)) {
                // 显示标题栏
                showTitleText(intentEntity.getTitle());
            } else {
                // 隐藏标题栏
                findView(R.id.view_titleBar).setVisibility(View.GONE);
            }
            if (intentEntity.isShowShare()) {
                setRightButtonImage(R.drawable.selector_icon_share);
                setRightButtonListener(this);
            }
            // Read from the intent directly rather than from the entity; a missing extra keeps the
            // panel.
            if (getIntent().getBooleanExtra("isHidePanel", false)) {
                findView(R.id.linearLayout_panel2).setVisibility(View.GONE);
            }
            String url = intentEntity.getUrl();
            // Only absolute http or https strings load as addresses; anything else, such as
            // "<p>Hi</p>", is rendered as HTML, with SERVER_IMAGE_URL as the base for relative
            // links, and without a bindTo call.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                LeGouJsObject.bindTo(webView, url, jsObject);
                webView.loadUrl(url);
            } else {
                webView.loadDataWithBaseURL(UrlData.SERVER_IMAGE_URL, url, "text/html", "utf-8", null);
            }
            // Stored only after a load was started, so the share branch sees it only for a valid
            // URL.
            webIntentEntity = intentEntity;
        } else {
            ToastUtils.showToast(this, R.string.error_web_parser);
        }
    }

    /**
     * 初始化定义事件
     */
    private void initView() {
        initWindow();
        webView = (WebView) findView(R.id.webView_web);
        Proxy.supportWebview(this);
        jsObject = new SellVegetableJsObject(this);
        // Pages reach the object as window.estate; it is added before initData loads anything, so
        // the first page already has it.
        webView.addJavascriptInterface(jsObject, "estate");
        leftBackButton = (ImageButton) findView(R.id.ib_left_back);
        backButton = (Button) findView(R.id.button_back);
        forwardButton = (Button) findView(R.id.button_forward);
        refreshButton = (Button) findView(R.id.button_refresh);
        Button closeButton = (Button) findView(R.id.button_close);
        leftBackButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /** The page is a shop with forms and pictures: the keyboard resizes it, and drawing is accelerated. */
    private void initWindow() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /** The page's "gotoback" (from the JavaScript thread): one page back, or close at the first page. */
    public void goBackOrFinish() {
        // WebView methods must run on the UI thread, so the history check and the move are posted
        // there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView.canGoBack()) {
                    // Passing -1 before goBack follows the same pattern as the back button,
                    // onBackPressed and goBackInWebView.
                    LeGouJsObject.bindToHistory(webView, -1, jsObject);
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 设置支持JavaScript脚本
        webSettings.setAllowFileAccess(true);
        webSettings.setGeolocationEnabled(true);// 设置启用地理定位

        webView.setHapticFeedbackEnabled(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.setBackgroundColor(Color.parseColor("#ffeeeeee"));
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        // Before KitKat images start off, and the client turns them on when the first page
        // finishes; from KitKat on they load with the page.
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.KITKAT){
            webView.getSettings().setLoadsImagesAutomatically(true);
        }else{
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
        webSettings.setPluginState(PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);// Dom storage相关
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // getDir creates these private directories if absent; cacheDirName and databaseDirName are
        // declared near the end of the class.
        String appCachePath = this.getDir(cacheDirName, Context.MODE_PRIVATE)
                .getAbsolutePath();
        String appDatabasePath = this.getDir(databaseDirName, Context.MODE_PRIVATE)
                .getAbsolutePath();
        webSettings.setDatabasePath(appDatabasePath);// 数据库相关
        webSettings.setAppCachePath(appCachePath);// 开启Application H5
        // Caches 功能
        webSettings.setAppCacheMaxSize(5 * 1024 * 1024);// 缓存最大容量
        webSettings.setDatabaseEnabled(true);// 开启 database storage API 功能
        webSettings.setAppCacheEnabled(true);// 使能缓存
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 设置显示的大小，适应屏幕
        int densityDPI = dm.densityDpi;
        // Only exact densities match: 240 and 213 give FAR, 160 MEDIUM and 120 CLOSE; any other
        // value, such as 320 or 480, keeps the WebView's default zoom.
        if (densityDPI == 240) { // 高分辨率
            webSettings.setDefaultZoom(ZoomDensity.FAR);
        } else if (densityDPI == 160) {
            webSettings.setDefaultZoom(ZoomDensity.MEDIUM);
        } else if (densityDPI == 120) { // 低分辨率
            webSettings.setDefaultZoom(ZoomDensity.CLOSE);
        } else if (densityDPI == 213) {
            webSettings.setDefaultZoom(ZoomDensity.FAR);
        }
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条在Webview内侧
        // Both clients receive this activity and work on its fields directly.
        webView.setWebViewClient(new SellVegetableWebViewClient(this));
        // 如果不设置WebChromeClient，则html中js的alert不起作用
        webView.setWebChromeClient(new SellVegetableWebChromeClient(this));
    }

    @Override
    public void onClick(View view) {
        // Panel buttons and title bar buttons share this handler; after the switch super.onClick
        // runs for every id except share with no entity.
        int id = view.getId();
        switch (id) {
            case R.id.ib_left_back:
                onBackPressed();
                break;
            case R.id.button_close:
                finish();
                break;
            case R.id.button_back:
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
                // While loading the button shows the stop icon, so a press stops the load and
                // resets the flag and icon here instead of waiting for the client.
                if (loading) {
                    webView.stopLoading();
                    loading = false;
                    refreshButton.setBackgroundResource(R.drawable.selector_web_refresh);
                } else {
                    webView.reload();
                }
                break;
            case R.id.imageButton_titleBarRight:// 分享
                // The share task takes the entity's title and URL; with no entity the method
                // returns before super.onClick.
                if (webIntentEntity != null) {
                    sharing = true;
                    shareTask = new ShareImageTask(activity,
                            webIntentEntity.getTitle(),
                            "", webIntentEntity.getUrl(),
                            "http://");
                    shareTask.execute();
                } else {
                    return;
                }
                break;
            case R.id.imageView_turn_left:
                onBackPressed();
                break;
        }
        super.onClick(view);
    }

    @Override
    public void onBackPressed() {
        // Each press does exactly one thing, in this order: cancel a running share task, close an
        // open share board, or navigate.
        if (sharing) {
            shareTask.cancelShare();
            sharing = false;
        } else {
            if (ShareHelper.shareBoardShowing) {
                ShareHelper.closeShareBoard();
            } else {
                // A page titled "生鲜首页" closes the activity even when history exists; other pages
                // step back, or close at the first page.
                if (webView.getTitle() != null
                        && webView.getTitle().equals("生鲜首页")) {
                    finish();
                } else {
                    if (webView.canGoBack()) {
                        LeGouJsObject.bindToHistory(webView, -1, jsObject);
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Unlike goBackOrFinish this runs on the caller's thread and never finishes the activity at
     * the first page.
     */
    public void goBackInWebView() {
        if (webView.canGoBack()) {
            LeGouJsObject.bindToHistory(webView, -1, jsObject);
            webView.goBack();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SellVegetableJsObject.SCAN_TWO_DIMENSION_SELL_VEGETABLE_CODE && resultCode == RESULT_OK && data != null) {
            String result = data.getStringExtra("RESULT");
            if (result.startsWith("http://")) {
                String url = result + "?code=app&mid=" + userInfo.getMid()
                        + "&eid=" + userInfo.getEid() + "&userid="
                        + userInfo.getUserId() + "&lng=" + userInfo.getEstateLongitude()
                        + "&lat=" + userInfo.getEstateLatitude();
                LeGouJsObject.bindTo(webView, url, jsObject);
                webView.loadUrl(url);
            }
        } else if (requestCode == 546 && resultCode == Activity.RESULT_CANCELED) {
            webView.reload();
        } else if (requestCode == 546 && resultCode == Activity.RESULT_OK && data != null) {
            // The extra named "prince" becomes the price parameter of the success URL.
            String prince = data.getStringExtra("prince");
            String pid = data.getStringExtra("pid");
            String url = UrlData.SHOPPING_SELF_PAY_ORDER_SUCCESS + "?mid=" + userInfo.getMid() + "&price=" + prince + "&pid=" + pid;
            LeGouJsObject.bindTo(webView, url, jsObject);
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        /** 清除缓存和会话cookie */
        CookieSyncManager.createInstance(this);
        // createInstance must precede getInstance; removeSessionCookie drops only session cookies
        // and leaves persistent ones.
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        clearWebViewCache();
        webView.clearCache(true);
        webView.clearHistory();
        // The WebView is cleared before the base class's onDestroy runs.
        super.onDestroy();
    }

    /**
     * Shared by getDir in initWebSettings and by the path building in clearWebViewCache.
     */
    private static final String cacheDirName = "vegetablappcachedir";
    private static final String databaseDirName = "vegetabledatabasedir";

    /**
     * 删除缓存
     */
    public void clearWebViewCache() {
        // 删除数据库
        try {
            // Each database is deleted independently; an exception is printed and the directory
            // steps below still run.
            this.deleteDatabase("webview.db");
            this.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // WebView 缓存文件
        File appCacheDir = new File(this.getFilesDir().getAbsolutePath() + cacheDirName);
        // Each path is the files or cache directory path joined directly to the directory name as
        // one string.
        Log.e(logTag, "appCacheDir path=" + appCacheDir.getAbsolutePath());
        File webviewCacheDir = new File(this.getCacheDir()
                .getAbsolutePath() + databaseDirName);
        Log.e(logTag, "webviewCacheDir path="
                + webviewCacheDir.getAbsolutePath());
        // 删除 WebView 缓存目录
        if (webviewCacheDir.exists()) {
            // Each directory is removed only when it exists, so a first run with no cache logs
            // nothing from deleteFileRecursively.
            deleteFileRecursively(webviewCacheDir);
        }
        // 删除 WebView 缓存目录
        if (appCacheDir.exists()) {
            deleteFileRecursively(appCacheDir);
        }
    }

    /**
     * 递归删除 文件/文件夹
     */
    public void deleteFileRecursively(File file) {
        Log.i(logTag, "delete file path="
                + file.getAbsolutePath());
        // Children are deleted depth-first before the directory itself, because File.delete does
        // not remove a non-empty directory.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    this.deleteFileRecursively(files[i]);
                }
            }
            // Runs for both files and directories, after any children are gone.
            file.delete();
        } else {
            Log.e(logTag, "delete file no exists "
                    + file.getAbsolutePath());
        }
    }
}
