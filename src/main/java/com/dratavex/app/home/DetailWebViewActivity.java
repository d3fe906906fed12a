/*
 * Shows a merchant's service detail page in a pull-to-refresh WebView and sends the user on to the
 * booking screen for that kind of service. onCreate builds the views and click listeners, reads
 * the business type id and the serialized merchant entry from the launching Intent, then builds
 * the detail URL from the entry's id and loads it. Pulling to refresh loads the same URL again.
 * Tapping the order area checks login, copies the merchant's service start and end times and the
 * entry into a new Intent, starts the activity picked by the type id and finishes this one. A
 * loading dialog is shown at most once per instance.
 */
package com.dratavex.app.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.CommonWebViewActivity2;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.entity.ServiceBusinessListEntry;
import com.dratavex.app.home.entity.ServiceJsObject;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import java.util.Calendar;
import java.util.TimeZone;

@SuppressLint("SetJavaScriptEnabled")
public class DetailWebViewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Replaced in readIntentExtras by the "business_type_id" extra, which is null when absent. It
     * must be non-null by the time the order area is tapped, because the String switch in
     * openServiceByType throws NullPointerException on null.
     */
    private String businessTypeId = "";
    private WebView webView;
    private int startHour, endHour;
    PullToRefreshWebView pullToRefreshWebView;

    /**
     * The merchant being shown. Its id builds both the initial URL and the refresh URL, and the
     * whole object is forwarded to the booking screen.
     */
    private ServiceBusinessListEntry businessEntry;

    Activity activity;
    private TextView helpText;
    private TextView titleText;
    private TextView helpBottomText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_detail_web_view);
        // 事件统计
        UmengStatistics.recordEventWithLabel(this, "V50_Life_Business_Detail", "0");
        initViews();
        setListeners();
        readIntentExtras();
        // Must run after readIntentExtras, because it reads businessEntry. If the "business_entry"
        // extra is missing, it throws here.
        loadDetailPage();

        // The dialog is created lazily, and dialogShown keeps a second pass through this code from
        // showing it again on the same instance.
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(this);
        if (!dialogShown) {
            loadingDialog.show();
            dialogShown = true;
        }
    }

    /**
     * 设置返回键和帮你订的点击事件
     */
    private void setListeners() {
        findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
        findView(R.id.rl_helping_order).setOnClickListener(this);
    }

    /**
     * 读取传入的业务类型和商家信息
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        businessTypeId = intent.getStringExtra("business_type_id");
        // A missing extra leaves this null, and loadDetailPage then fails on getId().
        businessEntry = (ServiceBusinessListEntry) intent.getSerializableExtra("business_entry");
        jsObject = new ServiceJsObject(this);
    }

    private void initViews() {
        helpText = (TextView) findView(R.id.tv_help);
        helpBottomText = (TextView) findView(R.id.tv_help_bottom);
        titleText = (TextView) findView(R.id.textView_titleBarTitle);
        //设置标题样式
        titleText.setText(getString(R.string.integral_auction_history_detail_title));
        pullToRefreshWebView = (PullToRefreshWebView) findViewById(R.id.detail_webview);
        pullToRefreshWebView.setOnRefreshListener(refreshListener);
        pullToRefreshWebView.setPullToRefreshOverScrollEnabled(false);//设置下拉动画显示
        // The WebView lives inside the pull-to-refresh wrapper, so all loading and settings go
        // through getRefreshableView() rather than a separate layout view.
        webView = (WebView) pullToRefreshWebView.getRefreshableView();
        helpText.setText(getString(R.string.service_order_online));
        helpBottomText.setText(getString(R.string.service_order_enjoy_protect));
    }


    private void loadDetailPage() {
        // The base URL is joined to the path before formatting, so only the id fills %s. For
        // example, an id of "123" gives base + "/servdetail.php?id=123".
        String urlStr = String.format(UrlData.URL_LITEMANAGER_DETAIL + "/servdetail.php?id=%s", businessEntry.getId());
        LogUtils.log("url", urlStr);
        setupWebView(urlStr);
    }

    private void setupWebView(String url) {
        // Fetches the inner WebView again, so this method works even if initViews has not stored
        // it.
        webView = (WebView) pullToRefreshWebView.getRefreshableView();
        // The load starts here, and the settings and clients below are applied to the same WebView
        // right after.
        webView.loadUrl(url);
        // web设置支持JS
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setGeolocationEnabled(true);

        webView.setHapticFeedbackEnabled(false);//关闭触觉反馈
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.setBackgroundColor(Color.parseColor("#ffeeeeee"));


        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        settings.setBuiltInZoomControls(false);// 关闭缩放控件
        settings.setSupportZoom(false);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true); //启用DOM
        // Maps the screen's dpi to a default zoom. 240 and 320 (xhigh) and 213 (tv) get FAR, 160
        // gets MEDIUM and 120 gets CLOSE. Any other density keeps the WebView's own default.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        if (mDensity == 240) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 160) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == 120) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_TV) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }
    }

    /**
     * 服务专家在线时间判断，不在服务时间内时提示并返回true
     *
     * @param from 开始分钟
     * @param to   结束分钟
     * @return 是否不在服务时间内
     */
    private boolean isInServiceHours(String from, String to, boolean th, ServiceBusinessListEntry businessEntry) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;//获取周，注意周的基数
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Hours inside [startHour, endHour) skip every check and count as within service hours.
        if (startHour > hour || hour >= endHour) {
            if (endHour == hour) {
                if (minute > Integer.parseInt(to)) {
                    ToastUtils.showToast(this, String.format("商家服务时间：%s~%s", businessEntry.getFuwu_stime(), businessEntry.getFuwu_etime()));
                    return true;
                }
            } else {
                if (startHour != hour) {
                    ToastUtils.showToast(this, String.format("商家服务时间：%s~%s", businessEntry.getFuwu_stime(), businessEntry.getFuwu_etime()));
                    return true;
                }
                if (minute < Integer.parseInt(from)) {
                    ToastUtils.showToast(this, String.format("商家服务时间：%s~%s", businessEntry.getFuwu_stime(), businessEntry.getFuwu_etime()));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 打开帮你订
     */
    private void openServiceByType(String businessTypeId) {
        // A true result from the login check stops here without building or starting anything.
        boolean result = LoginUtil.ensureLoggedIn(this);
        if (result)
            return;
        Intent intent = new Intent();
        // If businessEntry is null, the getter throws and the exception is swallowed, so the time
        // extras are simply left off the Intent.
        try {
            intent.putExtra("guanjia_stime", businessEntry.getFuwu_stime());
            intent.putExtra("guanjia_etime", businessEntry.getFuwu_etime());
        } catch (Exception ex) {
        }
        // 将ServiceBusinessListEntry对象传递给帮你订模块
        intent.putExtra("business_entry", businessEntry);
        // Type ids "1" to "7" each open a booking activity, and only some of them record a
        // statistics event first. Any other non-null id starts nothing.
        switch (businessTypeId) {
            // 家电维护
            case "4":
                // 事件统计
                UmengStatistics.recordEventWithLabel(this, "V50_Appliance_Repair", "0");
                intent.setClass(this, AppliancesMaintainActivity.class);
                startActivity(intent);
                break;
            // 小时工
            case "1":
                // 事件统计
                UmengStatistics.recordEventWithLabel(this, "V50_PartTime", "0");
                intent.setClass(this, HourlyEmployeeActivity.class);
                startActivity(intent);
                break;
            // 衣物干洗
            case "2":
                // 事件统计
                UmengStatistics.recordEventWithLabel(this, "V50_Dry_Clean", "0");
                UmengStatistics.recordEventWithLabel(this, "V50_Dry_Cleaning", "0");
                intent.setClass(this, DryCleanActivity.class);
                startActivity(intent);
                break;
            // 家电清洁
            case "3":
                // 事件统计
                UmengStatistics.recordEventWithLabel(this, "V50_Appliance_Wash", "0");
                intent.setClass(this, AppliancesCleanActivity.class);
                startActivity(intent);
                break;
            //育婴
            case "6":
                intent.setClass(this, InfantsNurseActivity.class);
                startActivity(intent);
                break;
            //保姆
            case "5":
                intent.setClass(this, NannyActivity.class);
                startActivity(intent);
                break;
            //家政服务(报修维修)
            case "7":
                intent.setClass(this, HerActivity.class);
                startActivity(intent);
                break;
        }
        // Runs for every non-null type id, including ones that matched no case, so this screen
        // closes even when no booking screen was opened.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_helping_order:
                openServiceByType(businessTypeId);
                break;
            case R.id.imageButton_titleBarLeft:
                this.finish();
                break;
        }
    }

    /**
     * 打开带有Token的网址
     *
     * @param nextUrl 网址
     * @param token   token
     */

    private void openWebWithToken(String nextUrl, String token) {
        // The token is added with "?", so nextUrl is expected to have no query string yet. For
        // example, "page" with token "abc" gives "page?token=abc".
        String url = nextUrl + "?" + "token=" + token;
        Intent intent = new Intent(activity, CommonWebViewActivity2.class);
        intent.putExtra("isHidePanel", true);
        intent.putExtra("webIntentEntity", new WebIntentEntity(url, "位置是" + token));
        startActivity(intent);
    }

    PullToRefreshBase.OnRefreshListener<WebView> refreshListener = new PullToRefreshBase.OnRefreshListener<WebView>() {

        @Override
        public void onRefresh(PullToRefreshBase<WebView> refreshView) {
            // Rebuilds the same URL as loadDetailPage and reloads it into the existing WebView,
            // keeping the settings and clients it already has.
            String urlStr = String.format(UrlData.URL_LITEMANAGER_DETAIL + "/servdetail.php?id=%s", businessEntry.getId());
            webView.loadUrl(urlStr);
        }
    };

    /**
     * Both clients are created while the instance is constructed, before onCreate, and are
     * attached to the WebView in setupWebView.
     */
    WebViewClient webViewClient = new WebViewClientImpl(this);

    WebChromeClient webChromeClient = new DetailProgressClient(this);

    LoadingDialog loadingDialog;

    /**
     * Set once the loading dialog has been shown, so onCreate's guard shows it only once.
     */
    boolean dialogShown = false;

    private ServiceJsObject jsObject;
}
