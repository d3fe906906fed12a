/*
 * Lists the user's recharge records page by page. onCreate wires a pull-to-refresh list with a
 * footer view and a scroll listener, then calls loadRecords. loadRecords posts the current page
 * number with the user's mid and passes the reply to RechargeRecordResponseHandler. The refresh,
 * scroll and back listeners are created in field initializers with this activity. A pageIndex of
 * -1 makes loadRecords send nothing. Leaving by back can broadcast a balance update, depending on
 * the "tag" extra.
 */
package com.dratavex.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.RechargeRecordAdapter;
import com.dratavex.entity.RechargeRecordEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录
 */
public class RechargeRecordListActivity extends Activity {
    /**
     * 用于打印日志
     */
    Logger2 logger = LoggerFactory.getDefaultLogger();
    /**
     * The first request asks for page 0. A value of -1 stops any further request.
     */
    int pageIndex = 0;// 页码
    /**
     * Not included in the request parameters.
     */
    int pageSize = 10;
    /** True while a page is being fetched, so the scroll listener asks for no second copy. */
    boolean isLoading;
    List<RechargeRecordEntity> records;
    RechargeRecordAdapter recordAdapter;
    PullToRefreshListView refreshListView;
    ListView listView;
    Context context;
    private com.dratavex.utils.UserPreferences userManager;
    View loadingView;//loading view
    private View progressView;
    // 用于加载更多的视图
    View footerView;
    private ProgressDialog progressDialog;

    // 下拉刷新和加载更多的监听器
    AbsListView.OnScrollListener scrollListener = new RechargeRecordScrollListener(
            RechargeRecordListActivity.this);
    PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new RechargeRecordRefreshListener(
            RechargeRecordListActivity.this);
    TextView emptyText;
    private ImageButton backButton;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record_list);
        context = this;
        userManager = com.dratavex.utils.UserPreferences.getInstance(context);
        records = new ArrayList<>();
        loadingView = findViewById(R.id.layout_loading);
        refreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView_rechargeRecord);
        refreshListView.setOnRefreshListener(refreshListener);
        // Dividers, the footer and the scroll listener go on the inner ListView, not on the
        // pull-to-refresh wrapper.
        listView = refreshListView.getRefreshableView();
        listView.setDivider(null);
        listView.setDividerHeight(0);
        footerView = LayoutInflater.from(this).inflate(R.layout.bottom_view, null);
        // The footer is added before any adapter is set, an order older ListView versions require.
        listView.addFooterView(footerView);
        listView.setOnScrollListener(scrollListener);
        backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
        backButton.setOnClickListener(backClickListener);
        titleText = (TextView) findViewById(R.id.textView_titleBarTitle);
        emptyText = (TextView) findViewById(R.id.tv_nothing_refresh);
        titleText.setText(context.getString(R.string.recharge_record));
        // Same id as loadingView, so both fields refer to the same view.
        progressView = findViewById(R.id.layout_loading);
        progressDialog = new ProgressDialog(this);
        progressDialog.setView(progressView);
        // Fetches page 0 as soon as the views are wired.
        loadRecords();
    }

    public void loadRecords() {
        // At -1, no request is made.
        if (pageIndex != -1) {
            RequestParams params = com.dratavex.utils.HttpRequestHelper.getUserParams(this);
            params.put("mid", userManager.getMid() + "");
            // The page number is sent as a string, for example "0" for the first page.
            params.put("page", "" + pageIndex);
            logger.info("请求页码：" + pageIndex);
            HttpRequestHelper.postJsonRequestWithParams(
                    RechargeRecordListActivity.this, UrlData.RECHARGE_RECORD,
                    params, new RechargeRecordResponseHandler(
                            RechargeRecordListActivity.this));
        }
    }

    /**
     * Assigned during construction even though it appears after the methods, so it is ready when
     * onCreate attaches it.
     */
    View.OnClickListener backClickListener = new TitleBarBackClickListener(
            RechargeRecordListActivity.this);

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first; the broadcast is still sent while the activity finishes.
        super.onBackPressed();
        String tag = getIntent().getStringExtra("tag");
        if (tag != null) {
            Intent intent = new Intent("com.update.balance");
            // Both known tags send the same "com.update.balance" broadcast; a null tag or any
            // other tag sends nothing.
            switch (tag) {
                case "is_from_legou_pay":
                    sendBroadcast(intent);
                    break;
                case "is_from_select_pay":
                    sendBroadcast(intent);
                    break;
            }
        }

    }
}
