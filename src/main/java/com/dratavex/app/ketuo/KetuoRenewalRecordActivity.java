/*
 * Shows a paged list of renewal records. onCreate builds the views, then loadRecords posts the
 * current pageIndex. RenewalRecordResponseHandler passes each page to showRecords, which appends
 * it and advances pageIndex. RenewalRecordScrollListener asks for the next page when the list
 * stops on its last row. RenewalRecordRefreshListener resets pageIndex to 0, so the next reply
 * replaces the old rows. These helpers read and write this activity's package-private views and
 * counters directly, so those fields must stay reachable within the package.
 */
package com.dratavex.app.ketuo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.MyWelfareDetailActivity;
import com.dratavex.app.home.entity.MyWelfaresEntity;
import com.dratavex.app.ketuo.adapter.RenewalRecordAdapter;
import com.dratavex.app.ketuo.entity.KetuoRenewalRecordEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.widget.dialog.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 续费记录列表
 */

public class KetuoRenewalRecordActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = "KetuoRenewalRecordActivity";
    /**
     * The package-private views from here down are shown and hidden directly by the scroll,
     * refresh and response helpers.
     */
    LinearLayout loadingLayout;
    TextView noDataText;
    PullToRefreshListView refreshListView;
    ProgressBar footerProgressBar;
    private LoadingDialog loadingDialog;
    private String requestTag;

    /**
     * Backing list owned by recordAdapter. Code that changes it in place must call
     * notifyDataSetChanged afterwards so the rows match.
     */
    private ArrayList<KetuoRenewalRecordEntity> recordList;
    private RenewalRecordAdapter recordAdapter;
    /**
     * 分页索引
     */
    int pageIndex;
    /**
     * listView显示项开始
     */
    int firstVisibleItem;
    ListView listView;
    /**
     * listView滚动状态pos(top)
     */
    int listScrollTop;
    /**
     * 可见列表项
     */
    int visibleItemCount;
    /**
     * 列表项总数
     */
    int totalItemCount;
    /**
     * 被单击的条目
     */
    private MyWelfaresEntity selectedRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ketuo_renewal_record);
        loadingDialog = new LoadingDialog(this);
        // initViews must run before loadRecords so the response handler finds the views it
        // touches.
        initViews();
        // footView不显示
        footerProgressBar.setVisibility(View.GONE);
        // 显示加载布局
        loadingLayout.setVisibility(View.VISIBLE);
        loadRecords();
    }

    /**
     * Adds the page number and member id to the common user params, and the reply goes to
     * RenewalRecordResponseHandler. pageIndex is not advanced here, so two calls made before a
     * reply arrives both ask for the same page.
     */
    final void loadRecords() {
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("page", pageIndex + "");
        params.put("mid", userInfo.getMid() + "");
        HttpRequestHelper.postRequestWithParams(KetuoRenewalRecordActivity.this, UrlData.URL_MY_WELFARE_LIST, params, new RenewalRecordResponseHandler(this));
    }


    /**
     * An empty page leaves pageIndex unchanged, so the next scroll to the bottom asks for that
     * same page again.
     */
    void showRecords(ArrayList<KetuoRenewalRecordEntity> recordList) {
        if (recordList.isEmpty()) {
            loadingLayout.setVisibility(View.GONE);
            // 刷新控件是否正在刷新
            if (refreshListView.isRefreshing()) {
                refreshListView.onRefreshComplete();
            }
            footerProgressBar.setVisibility(View.GONE);
        } else {

            // Page 0 means a first load or a pull-to-refresh, so the old rows are dropped first.
            // Example: after two pages of 10, a refresh sets pageIndex to 0; the reply clears the
            // 20 rows, adds 10 and sets pageIndex to 1.
            if (pageIndex == 0) {
                this.recordList.clear();
            }
            pageIndex++;
            this.recordList.addAll(recordList);
            recordAdapter.notifyDataSetChanged();

        }
        // Runs on both branches, so the full-screen loader is hidden once any page reply has been
        // handled.
        loadingLayout.setVisibility(View.GONE);
    }


    private void bindScrollListener() {
        listView.setOnScrollListener(new RenewalRecordScrollListener(this));
    }

    private void bindRefreshListener() {
        refreshListView.setOnRefreshListener(new RenewalRecordRefreshListener(this));
    }

    private void initViews() {

        TextView title = (TextView) findView(R.id.textView_titleBarTitle);
        title.setText(R.string.ketuo_renewal);
        findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);

        loadingLayout = (LinearLayout) findView(R.id.linearLayout_loading);
        noDataText = (TextView) findView(R.id.textView_no_data_msg);

        refreshListView = (PullToRefreshListView) findView(R.id.refreshListView);
        // The listeners and the footer go on the inner ListView returned by getRefreshableView,
        // not on the pull-to-refresh wrapper.
        listView = refreshListView.getRefreshableView();
        listView.setOnItemClickListener(this);
        // footerView设置显示或隐藏
        bindScrollListener();
        bindRefreshListener();
        listView.setOnItemClickListener(this);
        // 加载更多的footerView
        View footerView = LayoutInflater.from(KetuoRenewalRecordActivity.this).inflate(R.layout.footer_loading_layout, null);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.footer_load_pb);
        // 添加listView脚部
        listView.addFooterView(footerView);

        recordList = new ArrayList<>();
        recordAdapter = new RenewalRecordAdapter(this, recordList);
        listView.setAdapter(recordAdapter);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Skips only the position recordList.size() + 1. For example, with 10 records a tap at
        // position 11 opens nothing, and any other tap opens the detail screen with the item's id.
        if (recordList.size() + 1 != position) {

            Intent intent = new Intent(KetuoRenewalRecordActivity.this,
                    MyWelfareDetailActivity.class);
            selectedRecord = (MyWelfaresEntity) parent
                    .getItemAtPosition(position);
            intent.putExtra("id", selectedRecord.getId());

            Logger2.debugLog(selectedRecord.getId() + "");

            startActivityForResult(intent, -1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Empties the list and notifies the adapter before reloading, so the old rows vanish while
        // the request for page pageIndex is in flight.
        recordList.clear();
        recordAdapter.notifyDataSetChanged();
        loadRecords();
    }

    @Override
    public void onClick(View view) {
        // Only delegates to BaseActivity. initViews registers this as the title bar's left button
        // handler.
        super.onClick(view);
    }
}
