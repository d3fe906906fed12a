/*
 * Shows a WebView page or HTML string from a WebIntentEntity, using the entity's title, font size
 * and share flag. Links clicked inside the page are never followed here; each opens a new
 * CommonWebViewActivity2 with a fresh entity holding just that URL. onCreate has to run
 * loadIntentData before configureWebView, which parses the font size, and before loadPageUrl,
 * which reads intentEntity. A loading overlay is shown at start and hidden when a page finishes.
 * Resume and pause are reported to UmengStatistics, and the share SDK is released on destroy.
 */
package com.dratavex.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.ShareImageTask;
import com.dratavex.utils.UmengStatistics;
import com.umeng.socialize.UMShareAPI;

public class NewCommonWebViewActivity extends BaseActivity implements View.OnClickListener {

    private WebView     webView;

    /**
     * Starts as the entity's URL; for HTML content it becomes the rewritten markup, and it is what
     * the share button passes.
     */
    private String      currentUrl;                          // 当前网页地址

    private WebIntentEntity intentEntity;
    private ShareImageTask   shareTask;
    private LinearLayout loadingLayout;
    /**
     * Default text size as a string, falling back to "14"; configureWebView parses it with
     * Integer.parseInt, which throws NumberFormatException on a non-numeric value.
     */
    private String      fontSize;

    // 浏览器缓存的路径名
    private static final String CACHE_DIR_NAME         = "/webcache";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_new_webview);
        initViews();
        // Must come before configureWebView and loadPageUrl, since both read what it sets.
        loadIntentData();
        configureWebView();
        loadPageUrl();

    }

    private void initViews() {
        loadingLayout = (LinearLayout) findView(R.id.linearLayout_loading);
        // The overlay stays up until onPageFinished hides it.
        loadingLayout.setVisibility(View.VISIBLE);
        findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);

        webView = (WebView) findView(R.id.webView_web);

    }

    private void loadIntentData() {
        intentEntity = (WebIntentEntity) getIntent().getSerializableExtra("webIntentEntity");
        if ((intentEntity != null) && (intentEntity.getUrl() != null)) {
            String title = intentEntity.getTitle();

            fontSize = intentEntity.getFontSize();
            fontSize = (fontSize==null)?"14":fontSize;
            if ((title != null) && (!"".equals(title))) {
                showTitleText(intentEntity.getTitle());
            } else {
                // 不显示标题
                findView(R.id.view_titleBar).setVisibility(View.GONE);
            }
            if (intentEntity.isShowShare()) {
                // 显示分享按钮
                setRightButtonImage(R.drawable.selector_icon_share);
                setRightButtonListener(this);
            }
        } else {
            // With no entity or URL only a toast is shown, and fontSize and intentEntity stay null
            // for the steps that follow.
            ToastUtils.show(this, R.string.error_web_parser);
        }
    }

    @SuppressWarnings("deprecation")
    private void configureWebView() {
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(true);
        webView.setHapticFeedbackEnabled(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.setBackgroundColor(Color.parseColor("#ffeeeeee"));
        // 是否可以进行缩放
        webSetting.setBuiltInZoomControls(false);
        webSetting.setSupportZoom(false);// 不支持缩放

        /* 支持插件 */
        webSetting.setPluginState(WebSettings.PluginState.ON);

        /* 允许JS自动打开窗口 */
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        // 大视图模式
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        /*
         * 设置网页的默认文字尺寸
         */
        webSetting.setDefaultFontSize(Integer.parseInt(fontSize));
        /*
         * 设置缓存模式 LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据 LOAD_DEFAULT:
         * （默认）根据cache-control决定是否从网络上取数据。 LOAD_NO_CACHE:
         * 不使用缓存，只从网络获取数据. LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-
         * cache，都使用缓存中的数据。
         */
        // 设置 缓存模式
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 开启 DOM storage API 功能
        webSetting.setDomStorageEnabled(true);
        // 开启 database storage API 功能
        webSetting.setDatabaseEnabled(true);

        String cacheDirPath = getFilesDir().getAbsolutePath() + CACHE_DIR_NAME;

        LogUtils.debug("-CommonWebViewActivity2-", "cacheDirPath=" + cacheDirPath);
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

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());

        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // JavaScript is switched on again at every page start and finish.
                view.getSettings().setJavaScriptEnabled(true);
                super.onPageFinished(view, url);
                // Hides the overlay after every finished load, including the first.
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                view.getSettings().setJavaScriptEnabled(true);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 页面内的跳转在新页面中打开
                Intent intent = new Intent(NewCommonWebViewActivity.this, CommonWebViewActivity2.class);
                WebIntentEntity intentEntity = new WebIntentEntity(url);
                intent.putExtra("webIntentEntity", intentEntity);
                startActivity(intent);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            // 文件上传回调
            public ValueCallback<Uri> fileCallback;

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                super.onProgressChanged(view, newProgress);
            }

            // 选择上传文件时触发，只保存回调
            public void openFileChooser(ValueCallback<Uri> valueCallback,
                    String acceptType, String capture) {
                this.fileCallback = valueCallback;
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback,
                    String acceptType) {
                this.fileCallback = valueCallback;
            }

            public void openFileChooser(
                    ValueCallback<Uri> valueCallback) {
                this.fileCallback = valueCallback;
            }

        });
    }

    private void loadPageUrl() {
        currentUrl = intentEntity.getUrl();
        // For HTML content every "<img" gets an inline style that fits the image to the screen
        // width, e.g. "<img src=a.png>" becomes "<img style=\"width:100%;height:auto\"
        // src=a.png>".
        if ((currentUrl.startsWith("http://")) || (currentUrl.startsWith("https://"))) {
            webView.loadUrl(currentUrl);
        } else {

            // 图片宽度适配屏幕
            currentUrl = currentUrl.replaceAll("<img", "<img style=\"width:100%;height:auto\"");
            // 添加了baseurl
            webView.loadDataWithBaseURL(UrlData.SERVER_IMAGE_URL, currentUrl, "text/html", "utf-8",
                    null);
        }
    }
    
    @Override
    public void onClick(View v) {
        // The base class handles the click first; the cases below add back navigation and sharing.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
                onBackPressed();
                break;
            case R.id.imageButton_titleBarRight:
               
                if (intentEntity != null) {
                    // Share text is a fixed prefix plus the title, linking currentUrl or, if that
                    // is empty, the entity's URL.
                    String title = "分享小区管家"+intentEntity.getTitle();
                    shareTask = new ShareImageTask(NewCommonWebViewActivity.this, intentEntity.getTitle(), title,
                            (!currentUrl.equals("")) ? currentUrl : intentEntity.getUrl(),
                            "http://");
                    shareTask.execute();
                   
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with recordPause in onPause so each visible period of this screen is reported to
        // the statistics SDK.
        UmengStatistics.recordResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengStatistics.recordPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    public void onBackPressed() {
        // Back steps through page history and closes the screen only when there is none left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

}
