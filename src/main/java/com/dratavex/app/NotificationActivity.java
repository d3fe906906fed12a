/*
 * Lists the current user's notifications page by page in a pull-to-refresh list. onCreate reads
 * the user ids and an optional title, builds the list with a progress footer, and calls
 * loadNotifications for the first page. showNotifications takes each parsed batch: it clears the
 * list on page 1, appends the items and advances page, so the next request asks for the following
 * page. Stopping a scroll at the end of the list switches to pull-from-end mode and starts a
 * refresh, and stopping at the top switches back to pull-from-start.
 */
package com.dratavex.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.NotificationAdapter;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.NotificationEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class NotificationActivity extends BaseActivity implements View.OnClickListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    Context selfContext;
    /**
     * Position (first visible index and its top offset) that showNotifications restores after new
     * items are appended.
     */
    int savedFirstVisible;
    int savedTop;
    int visibleItemCount;
    int totalItemCount;
    /**
     * 当前页码
     */
    int page = 1;
    PullToRefreshListView refreshList;
    ListView listView;
    ProgressBar footerProgress;
    private ArrayList<NotificationEntity> notifications;
    private NotificationAdapter adapter;
    /**
     * 加载动画
     */
    LinearLayout loadingLayout;
    /**
     * 无数据提示
     */
    TextView noDataView;

    /**
     * Taken from userInfo.getMid2() and sent as "mid" with each list request.
     */
    private int userId;
    /**
     * Taken from userInfo.getEstateId() and sent as "eid" with each list request.
     */
    private int employeeId;
    private String pageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        selfContext = this;
        initData();
        // initData must run first because initViews reads pageTitle for the bar title.
        initViews();
        footerProgress.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadNotifications();
    }

    /**
     * Reads the ids from the inherited userInfo and an optional "title" extra for the title bar.
     */
    private void initData() {
        userId = userInfo.getMid2();
        employeeId = userInfo.getEstateId();
        try {
            pageTitle = getIntent().getStringExtra("title");
        } catch (Exception e) {
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        ImageButton btnBack = (ImageButton) findView(R.id.imageButton_titleBarLeft);
        btnBack.setOnClickListener(this);
        TextView title = (TextView) findView(R.id.textView_titleBarTitle);
        // A null or empty title falls back to the default notification title.
        if (pageTitle != null && !pageTitle.equals("")) {
            title.setText(pageTitle);
        } else {
            title.setText(R.string.title_notification);
        }
        loadingLayout = (LinearLayout) findView(R.id.linearLayout_loading);
        // 无数据提示
        noDataView = (TextView) findView(R.id.textView_no_data_msg);

        refreshList = (PullToRefreshListView) findView(R.id.refreshViewNotification);
        listView = refreshList.getRefreshableView();
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        // A ListView holds one scroll listener, so this replaces the activity registered just
        // above.
        bindScrollListener();
        bindRefreshListener();
        // The footer is added before setAdapter, which older ListView versions require for
        // footers. Its progress bar shows below the items while a page loads.
        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_loading_layout, null);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_load_pb);
        listView.addFooterView(footerView);
        notifications = new ArrayList<NotificationEntity>();
        adapter = new NotificationAdapter(this, notifications);
        listView.setAdapter(adapter);
    }

    private void bindScrollListener() {
        listView.setOnScrollListener(new NotificationScrollListener(this));
    }

    private void bindRefreshListener() {
        refreshList.setOnRefreshListener(new NotificationRefreshListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (notifications.size() + 1 == position) {
        }
    }

    /**
     * Acts only once scrolling stops. With at least three items, seeing the last position
     * (getCount includes header and footer views) turns on pull-from-end and triggers a refresh.
     * Seeing position 0 restores pull-from-start.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (notifications.size() >= 3 && listView.getLastVisiblePosition() == listView.getCount() - 1) {
                refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                refreshList.setRefreshing(true);
            }
            if (listView.getFirstVisiblePosition() == 0) {
                refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

    }

    /**
     * Sends eid, mid and etype ("1" for a team estate, "0" otherwise) to the list endpoint.
     */
    public void loadNotifications() {
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("eid", employeeId + "");
        params.put("mid", userId + "");
        params.put("etype", userInfo.isTeamEstate() ? "1" : "0");
        String actionUrl = UrlData.NOTIFICATION_INDEX;
        // The first page uses the bare URL, and later pages append the page number. For example,
        // page 3 posts to NOTIFICATION_INDEX + "?curpage=3".
        if (page > 1) {
            actionUrl = UrlData.NOTIFICATION_INDEX + "?curpage=" + page;
        }
        HttpRequestHelper.postJsonRequestWithParams(this, actionUrl,
                params, new NotificationListResponseHandler(this));
    }

    /**
     * Each path hides the loading layout and ends any running refresh.
     */
    void showNotifications(ArrayList<NotificationEntity> remoteNotifications) {
        if (remoteNotifications == null) {
            loadingLayout.setVisibility(View.GONE);
            if (refreshList.isRefreshing()) {
                refreshList.onRefreshComplete();
            }
            footerProgress.setVisibility(View.GONE);
            // A null batch on the first page shows the no-data message. On later pages it shows a
            // "no more data" toast instead.
            if (page == 1) {
                noDataView.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.showToast(this, R.string.no_more_data);
            }
        } else {
            // An empty batch leaves the list and page unchanged.
            if (remoteNotifications.isEmpty()) {
                loadingLayout.setVisibility(View.GONE);
                if (refreshList.isRefreshing()) {
                    refreshList.onRefreshComplete();
                }
                footerProgress.setVisibility(View.GONE);
            } else {
                // Page 1 replaces the list, and later pages append. page then moves on: after the
                // first batch it is 2, so the next loadNotifications requests curpage=2.
                if (page == 1) {
                    notifications.clear();
                }
                page += 1;
                notifications.addAll(remoteNotifications);
                adapter.notifyDataSetChanged();
                // Restores the saved scroll position so the list does not jump after the adapter
                // changes.
                listView.setSelectionFromTop(savedFirstVisible, savedTop);
                if (refreshList.isRefreshing()) {
                    refreshList.onRefreshComplete();
                }
            }
            loadingLayout.setVisibility(View.GONE);
        }
    }
}
