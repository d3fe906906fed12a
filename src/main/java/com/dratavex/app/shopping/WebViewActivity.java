/*
 * Shows a shopping web page inside a pull-to-refresh WebView, built from a base URL passed in the
 * launching Intent. onCreate reads the Intent extras, sets the title bar and page mode, then
 * appends the user's mid, estate coordinates and estate id (plus optional shop and goods ids)
 * before handing the URL to loadWebPage. loadWebPage enables JavaScript, storage and caching, and
 * binds the activity and a LeGouJsObject to the page. The page's androidTRELoad function is
 * invoked on restart, resume and back. A pay-result receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.dratavex.app.shopping;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.CommonWebViewActivity2;
import com.dratavex.app.IntegralHelpActivity;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.shopping.entity.LeGouJsObject;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.MessageDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.mato.sdk.proxy.Proxy;
import com.umeng.socialize.controller.UMSocialService;

public class WebViewActivity extends BaseActivity {

    /**
     * Set in onCreate to the view wrapped by pullToRefreshWebView; every load and JavaScript call
     * in this class goes through it.
     */
    WebView webView;
    PullToRefreshWebView pullToRefreshWebView;
    private Logger2 logger = LoggerFactory.getDefaultLogger();
    private boolean isRefreshing = false;
    private boolean isBackPressed = false;
    private boolean isLoaded = false;
    /**
     * Used as the Context for the CommonWebViewActivity2 intent in onClick.
     */
    private Activity activity = this;
    private UserPreferences preferences;
    private UMSocialService shareService;
    /**
     * 是否是来自确认订单界面
     */
    private boolean isFromShoppingConfirm = false;

    /**
     * 支付结果广播
     */
    private PayResultReceiver payResultReceiver;
    private ImageButton leftButton;
    private TextView titleView;
    /**
     * Created in onCreate before the URL is read, so its list flag can be set from the URL's path.
     */
    LeGouJsObject jsObject;
    /**
     * Assigned in onCreate before loadWebPage runs, since loadWebPage and the dialog helpers read
     * it.
     */
    Context context;
    /**
     * 页面基础链接地址
     */
    private String url;
    private String shopId;
    private String goodsId;
    View loadingView;

    /**
     * These helpers are built at field initialisation with this activity, so they exist before
     * onCreate wires them to the views.
     */
    PullToRefreshBase.OnRefreshListener<WebView> refreshListener = new WebViewRefreshListener(this);

    WebViewClient webViewClient = new CustomWebViewClient(this);

    WebChromeClient webChromeClient = new WebViewProgressClient(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Registered first thing, so onDestroy has a receiver to unregister.
        registerPayReceiver();
        jsObject = new LeGouJsObject(this);
        context = this;
        preferences = UserPreferences.getInstance(this);
        pullToRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pullToRefreshWebView_webView);
        pullToRefreshWebView.setOnRefreshListener(refreshListener);
        webView = pullToRefreshWebView.getRefreshableView();
        // mato 网络加速
        Proxy.supportWebview(this);
        loadingView = findViewById(R.id.layout_loading);

        // 处理标题
        titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(getString(R.string.product_detail));
        //返回按钮
        leftButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
        leftButton.setOnClickListener(this);
        initLeftButton();

        // 处理请求数据
        Intent intent = getIntent();
        // Defaults to false when the extra is absent, and is passed on to the JS object.
        isFromShoppingConfirm = intent.getBooleanExtra("is_from_shopping_confirm", false);
        url = intent.getStringExtra("url");
        jsObject.setIsFromShoppingConfirm(isFromShoppingConfirm);
        // The url extra must be present, or contains throws here. Checks run in order and the
        // first match wins; for example ".../goods.php?id=3" sets the list flag true,
        // "shopinfo.php" sets it false, and a URL matching none leaves the flag untouched.
        if (url.contains("goods.php")) {
            jsObject.setListWebView(true);
        } else if (url.contains("shopinfo.php")) {
            jsObject.setListWebView(false);
        } else if (url.contains("groupbuy/index.php")) {
            jsObject.setListWebView(true);
        } else if (url.contains("groupShopInfo.php")) {
            jsObject.setListWebView(false);
        }

        try {
            String titleExtra = intent.getStringExtra("title");
            // For this one title value the estate name from the inherited userInfo is shown
            // instead of the title text.
            if ("附近商家".equals(titleExtra)) {
                titleView.setText(userInfo.getEstateName());
            } else {
                titleView.setText(titleExtra);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // getStringExtra gives null when the extra is missing, which later keeps the id out of
            // the URL.
            String goodsid = intent.getStringExtra("goodsid");
            goodsId = goodsid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String shopid = intent.getStringExtra("shopid");
            shopId = shopid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 根据情况显示文字
        applyPageMode();

        String pageUrl;
        // Chooses the separator so the added parameters join an existing query: "a/goods.php"
        // becomes "a/goods.php?mid=...", while "a/goods.php?x=1" becomes
        // "a/goods.php?x=1&mid=...". buildRefreshUrl repeats this logic, so both must change
        // together.
        if (url.contains("?")) {
            pageUrl = url + "&mid=" + preferences.getMid2() + "&lng=" + preferences.getEstateLongitude()
                    + "&lat=" + preferences.getEstateLatitude() + "&eid=" + preferences.getEstateId();
        } else {
            pageUrl = url + "?mid=" + preferences.getMid2() + "&lng=" + preferences.getEstateLongitude()
                    + "&lat=" + preferences.getEstateLatitude() + "&eid=" + preferences.getEstateId();

        }
        if (null != shopId) {
            // A shop id always brings bill=1 with it.
            pageUrl = pageUrl + "&shopid=" + shopId + "&bill=1";
        }
        if (null != goodsId) {
            pageUrl = pageUrl + "&goodsid=" + goodsId;
        }
        logger.info((Object) ("重定向位置：" + pageUrl));
        loadWebPage(pageUrl);
    }

    /**
     * Reads the slide_available extra: "0" disables pull-to-refresh, "10" and "14" put a red
     * right-hand label in the title bar, "11" hides the top bar, uses view_back for going back and
     * disables pull, and "12" does the same as "11" only when isShowTitle is false. Any other
     * value leaves the defaults. A missing extra makes the switch on null throw, which the catch
     * absorbs with the same effect.
     */
    private void applyPageMode() {
        try {
            String option = getIntent().getStringExtra("slide_available");
            switch (option) {
                case "0":
                    pullToRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
                    break;
                case "10":
                    setRightTextWithColor(R.string.jifengonglv, R.color.common_red);
                    setRightTextListener(this);
                    break;
                case "11":
                    findView(R.id.top_bar).setVisibility(View.GONE);
                    findView(R.id.view_back).setOnClickListener(this);
                    pullToRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
                    break;
                case "12":
                    if (!getIntent().getBooleanExtra("isShowTitle", true)) {
                        findView(R.id.top_bar).setVisibility(View.GONE);
                        findView(R.id.view_back).setOnClickListener(this);
                        pullToRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    break;
                case "14":
                    setRightTextWithColor(R.string.get_award_rule, R.color.common_red);
                    setRightTextListener(this);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        logger.info((Object) "onRestart");
        try {
            // Calls a function the loaded page is expected to define. Because onResume follows
            // onRestart, coming back from a stopped state runs it twice.
            webView.loadUrl("javascript:androidTRELoad()");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.loadUrl("javascript:androidTRELoad()");
    }

    /**
     * Rebuilds the same URL as onCreate from the stored base URL. Preferences are read again on
     * each call, so a changed estate or location shows up in the refreshed page.
     */
    final String buildRefreshUrl() {
        String pageUrl;
        if (url.contains("?")) {
            pageUrl = url + "&mid=" + preferences.getMid2() + "&lng=" + preferences.getEstateLongitude()
                    + "&lat=" + preferences.getEstateLatitude() + "&eid=" + preferences.getEstateId();
        } else {
            pageUrl = url + "?mid=" + preferences.getMid2() + "&lng=" + preferences.getEstateLongitude()
                    + "&lat=" + preferences.getEstateLatitude() + "&eid=" + preferences.getEstateId();

        }
        if (null != shopId) {
            pageUrl = pageUrl + "&shopid=" + shopId + "&bill=1";
        }
        if (null != goodsId) {
            pageUrl = pageUrl + "&goodsid=" + goodsId;
        }
        logger.info((Object) ("刷新网页" + pageUrl));
        return pageUrl;
    }

    public void showConfirmDialog(String message) {
        MessageDialog dialog = new MessageDialog(context);
        dialog.setTitle(context.getString(R.string.title_tip));
        dialog.setMessage(message);
        // The two buttons are sure and cancel; WebViewCopyDialogListener receives the clicks.
        dialog.setButtons(context.getString(R.string.sure), context.getString(R.string.cancel), new WebViewCopyDialogListener(this));
        dialog.create().show();
    }

    /**
     * Web页面加载，配置设置信息
     */
    void loadWebPage(final String url) {
        webView.loadUrl(url);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes this activity to page scripts under the name "estate". JavaScript is enabled on
        // the line before.
        webView.addJavascriptInterface(this, "estate");
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Used together with the wide viewport set below.
        webView.setInitialScale(10);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.setHapticFeedbackEnabled(false);
        webView.setBackgroundColor(Color.parseColor("#ffeeeeee"));
        WebSettings webSetting = webView.getSettings();
        webSetting.setUseWideViewPort(true);
        // getDir creates the private directory if it does not exist yet.
        String dir = context.getDir("netCache", Context.MODE_PRIVATE)
                .getAbsolutePath();
        // 开启 Application Cache功能
        webSetting.setAppCacheEnabled(true);
        // 设置Application Caches 缓存目录
        webSetting.setAppCachePath(dir);
        // 设置 Application Caches 缓存目录的最大空间
        webSetting.setAppCacheMaxSize(5 * 1024 * 1024);
        // 开启 Database storage API 功能
        webSetting.setDatabaseEnabled(true);
        // 开启 DOM storage API 功能
        webSetting.setDomStorageEnabled(true);
        String cacheDirPath = context.getDir("databases", Context.MODE_PRIVATE).getPath();
        webSetting.setDatabasePath(cacheDirPath);
        // Receives the full parameterised URL passed in, not the base url field.
        LeGouJsObject.bindTo(webView, url, jsObject);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.textView_titleBarRight:
                // The right label's current text tells the modes apart: mode "14" sets the
                // award-rule text and opens the rule page, while mode "10" falls through to
                // IntegralHelpActivity.
                if (getString(R.string.get_award_rule).equals(((TextView) v).getText().toString())) {
                    WebIntentEntity entity = new WebIntentEntity(UrlData.URL_RULE_GET_AWARD, "抽奖规则");
                    Intent intent = new Intent(activity, CommonWebViewActivity2.class);
                    intent.putExtra("webIntentEntity", entity);
                    intent.putExtra("isHidePanel", true);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, IntegralHelpActivity.class);
                    startActivity(intent);
                }
                break;
            // view_back only gets a listener in modes "11" and "12", where the top bar is hidden.
            case R.id.view_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Lets the page react before the activity closes with RESULT_CANCELED.
        webView.loadUrl("javascript:androidTRELoad()");
        setResult(RESULT_CANCELED);
        finish();
    }

    private void registerPayReceiver() {
        payResultReceiver = new PayResultReceiver();
        IntentFilter filter = new IntentFilter();
        // This action string must match the one used by whoever sends the pay-result broadcast.
        filter.addAction("com.obtain.order.pay.back");
        registerReceiver(payResultReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against a receiver that was never created.
        if (payResultReceiver != null) {
            unregisterReceiver(payResultReceiver);
        }
    }

    private class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String orderType = intent.getStringExtra("orderType");
            intent.getBooleanExtra("success", false);
            // Only broadcasts carrying an action and this specific orderType value are considered.
            if (action != null && "新乐购".equals(orderType)) {
                switch (action) {
                    case "com.obtain.order.pay.back":
                        break;
                }
            }
        }
    }

    public void initRightButton() {
    }

    public void showPaySuccessDialog() {
        MessageDialog dialog = new MessageDialog(this);
        // Not cancelable, so the dialog stays until its button is pressed;
        // WebViewNoopDialogListener handles that click.
        dialog.setCancelable(false);
        dialog.setTitle("支付成功");
        dialog.setMessage("您可以在我的订单中查看订单信息");
        dialog.setButton(context.getString(R.string.sure), new WebViewNoopDialogListener(this));
        dialog.create().show();
    }
}
