/*
 * Shows a paged list of discovery entries for the user's city, titled by the optional "title"
 * extra. onCreate shows the loading layout and requests page 0; the response goes to
 * DiscoveryResponseHandler, and onDataLoaded appends each non-empty page and advances the page
 * counter. Scrolling to the bottom switches the pull-to-refresh widget to pull-from-end and
 * triggers the next load, and scrolling back to the top restores pull-from-start.
 */
package com.dratavex.app;

import android.content.Intent;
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
import com.dratavex.adapter.DiscoveryAdapter;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.DiscoveryEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class DiscoveryActivity extends BaseActivity implements View.OnClickListener,
                                                               AbsListView.OnScrollListener,
                                                               AdapterView.OnItemClickListener {
    private String title;

    TextView noDataView;
    PullToRefreshListView refreshList;
    ListView listView;

    private ArrayList<DiscoveryEntity> discoveries;

    ProgressBar loadingProgress;

    LinearLayout loadingLayout;

    private View footerView;

    /**
     * Next page to request; it rises by one only when a non-empty page is appended.
     */
    int page = 0;

    DiscoveryAdapter discoveryAdapter;
    /**
     * scrollPosition and scrollOffset are the row and pixel offset restored after each append;
     * they are not set in this class.
     */
    int visibleItemCount, totalItemCount, scrollPosition, scrollOffset;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery);

        readTitle();
        initViews();


        // The loading layout is hidden only when an empty page arrives.
        loadingLayout.setVisibility(View.VISIBLE);

        loadDiscoveryList();

    }

    /**
     * Any exception while reading the intent is swallowed, leaving title null so initViews falls
     * back to the default title.
     */
    private void readTitle() {
        try {
            Intent intent = getIntent();
            title = intent.getStringExtra("title");
        } catch (Exception e) {
        }
    }

    private void initViews() {

        ((ImageButton) findView(R.id.imageButton_titleBarLeft)).setOnClickListener(this);
        TextView titleText = (TextView) findView(R.id.textView_titleBarTitle);
        // A null or empty title shows the title_discovery string.
        if (title != null && !title.equals("")) {
            titleText.setText(title);
        } else {
            titleText.setText(R.string.title_discovery);
        }
        loadingLayout = (LinearLayout) findView(R.id.linearLayout_loading);
        noDataView = (TextView) findView(R.id.textView_no_data_msg);
        refreshList = (PullToRefreshListView) findView(R.id.refreshViewNotification);
        listView = refreshList.getRefreshableView();

        // setScrollListener below replaces this listener, since a ListView holds only one scroll
        // listener.
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        listView.setVerticalScrollBarEnabled(false);
        setScrollListener();
        setRefreshListener();
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_loading_layout, null);
        loadingProgress = (ProgressBar) this.findViewIn(footerView, R.id.footer_load_pb);
        // The footer is added with isSelectable false, so it cannot be selected as a row.
        listView.addFooterView(footerView, null, false);

        discoveries = new ArrayList<DiscoveryEntity>();

        discoveryAdapter = new DiscoveryAdapter(this, discoveries);
        listView.setAdapter(discoveryAdapter);

    }

    private void setScrollListener() {
        listView.setOnScrollListener(new DiscoveryScrollListener(this));
    }

    private void setRefreshListener() {
        refreshList.setOnRefreshListener(new DiscoveryRefreshListener(this));
    }

    /**
     * Only the title bar's back button is handled; it closes the screen.
     */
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

        // Returns early when position equals size plus one, e.g. position 11 with 10 entries.
        if (discoveries.size() + 1 == position) {
            return;
        }

    }


    public void loadDiscoveryList() {
        RequestParams params = HttpRequestHelper.getUserParams(this);
        // The city comes from userInfo, inherited from BaseActivity, and the page from the current
        // counter.
        params.put("city", userInfo.getCity());
        params.put("page", "" + page);
        HttpRequestHelper.postJsonRequestWithParams(this, UrlData.URL_GET_CITYACTLIST, params, new DiscoveryResponseHandler(this));
    }

    void onDataLoaded(ArrayList<DiscoveryEntity> data) {
        // A null result on page 0 shows the no-data message; on later pages it shows a "no more
        // data" toast.
        if (data == null) {
            if (page == 0) {//第一次加载就无数据
                noDataView.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.showToast(this, R.string.no_more_data);
            }
        } else if (data.isEmpty()) {
            // An empty page hides the loading layout and ends any running refresh but leaves page
            // unchanged.
            loadingLayout.setVisibility(View.GONE);
            if (refreshList.isRefreshing()) {
                refreshList.onRefreshComplete();
            }
        } else {
            // Page 0 replaces the list, e.g. 20 entries on page 0 clear old data, and page becomes
            // 1.
            if (page == 0) {
                discoveries.clear();
            }
            page++;
            discoveries.addAll(data);
            discoveryAdapter.notifyDataSetChanged();
            // Restores the saved row and offset so the list does not jump after the data change.
            listView.setSelectionFromTop(scrollPosition, scrollOffset);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {// 空闲
            // Loading more from the bottom is considered only when at least 3 entries are present.
            if (discoveries.size() >= 3) {
                // 判断是否滚动到底部
                if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
                    // The end check compares with getCount, which includes the footer, so the
                    // footer must be visible.
                    refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    refreshList.setRefreshing(true);
                }
            }
            // 判断滚动到顶部
            if (listView.getFirstVisiblePosition() == 0) {
                // When the whole list fits on screen both checks pass, and the mode ends as
                // pull-from-start.
                refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

}
