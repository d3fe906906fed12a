/*
 * Shows the parking records for one card in a pull-to-refresh list, fetched a page at a time from
 * the record URL. Every fetch goes through loadRecords and sendRequest, and the reply comes back
 * through the HttpCallback methods: onRequestSucceeded parses it and hands the rows to
 * handleRecords, while onRequestFinished clears the refresh and load-more state. A pull from the
 * top or any activity result resets page to 0, so the next reply replaces the rows. An idle scroll
 * onto the last row fetches the next page. A broadcast with the record action empties the list.
 */
package com.dratavex.app.ketuo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseFragment;
import com.dratavex.app.ketuo.adapter.ParkingRecordAdapter;
import com.dratavex.app.ketuo.entity.KetuoParkingRecordEntity;
import com.dratavex.app.ketuo.entity.KetuoParkingRecordResponseEntity;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.StaticData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class KetuoParkingRecordFragment extends BaseFragment implements
        AbsListView.OnScrollListener, RequestCallback.HttpCallback {

    @Bind(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;
    @Bind(R.id.textView_noOrderMsg)
    TextView textViewNoOrderMsg;
    @Bind(R.id.view_empty)
    RelativeLayout viewEmpty;

    private ListView listView;
    private View loadingView;

    private ParkingRecordAdapter adapter;

    private ArrayList<KetuoParkingRecordEntity> records = new ArrayList<KetuoParkingRecordEntity>();

    /**
     * scrollTop and firstVisibleItem hold the scroll position caught by the scroll callbacks,
     * which handleRecords restores after the adapter refreshes; requestCode 1 is attached to every
     * record request.
     */
    private int scrollTop, firstVisibleItem, requestCode = 1;
    /**
     * Index of the next page to request. It starts at 0 and rises by one after each non-empty
     * successful reply, and it is package-visible so ParkingRefreshListener can reset it.
     */
    int page;
    /**
     * True from the start of a scroll-triggered load until onRequestFinished, so a second idle
     * scroll at the bottom does not send another request meanwhile.
     */
    private boolean isLoadingMore;
    private View footerProgressBar;
    private TextView footerTextView;
    ParkingRecordReceiver receiver;

    /**
     * 供下拉刷新监听调用
     */
    static void requestRecords(KetuoParkingRecordFragment fragment, boolean isShowLoading) {
        // This static helper lets ParkingRefreshListener, in the same package, reach the private
        // loadRecords.
        fragment.loadRecords(isShowLoading);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters: views must be bound before initViews uses them, and the adapter, loading
        // view and footer must exist before loadRecords can bring a reply that touches them.
        View view = inflater.inflate(R.layout.fragment_ketuo_parking_record,
                container, false);
        ButterKnife.bind(this, view);
        initViews(inflater, view);
        loadRecords(false);
        registerRecordReceiver();
        return view;
    }

    /**
     * 加载数据
     */
    private void loadRecords(boolean isShowLoading) {
        // Sends the user parameters plus the registration code, eid, the page as text (page 2
        // becomes "2") and the card from the host activity's intent, all under requestCode.
        RequestParams params = HttpRequestHelper.getUserParams(hostActivity);
        params.put("code", userInfo.getRegCode());
        params.put("eid", "" + userInfo.getEid());
        params.put("page", "" + page);
        params.put(StaticData.CARD,
                hostActivity.getIntent().getStringExtra(StaticData.CARD));
        sendRequest(UrlData.URL_KETUO_PARK_RECORD, params, requestCode,
                isShowLoading);
    }

    private void sendRequest(String url, RequestParams params, int requestCode,
                             boolean isShowLoading) {
        // A new RequestManager is made for each call with this fragment as callback, so every
        // reply lands in the HttpCallback methods below; isShowLoading is passed to the request as
        // its show-loading flag.
        RequestManager requestManager = new RequestManager(hostActivity, this);
        HttpRequest httpRequest = new HttpRequest(url, params);
        httpRequest.setShowLoading(isShowLoading);
        httpRequest.setRequestCode(requestCode);
        requestManager.execute(httpRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets the bound views to null. The receiver is unregistered from the same activity
        // it was registered on, and the null check skips this if registration never ran.
        ButterKnife.unbind(this);
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    /**
     * 初始化View
     */
    private void initViews(LayoutInflater inflater, View rootView) {
        // Starts in the refreshing state so the indicator shows during the first load. While
        // isRefreshing is true, the bottom-of-list load is blocked, and onRequestFinished ends the
        // state.
        pullToRefreshListView.setRefreshing(true);
        pullToRefreshListView.setPullToRefreshOverScrollEnabled(false);
        // Only a pull from the top refreshes; further pages come from onScrollStateChanged.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView = pullToRefreshListView.getRefreshableView();
        loadingView = rootView.findViewById(R.id.view_loading);
        View footerView = inflater.inflate(
                R.layout.park_footer_loading_layout, null);
        footerProgressBar = footerView.findViewById(R.id.footer_load_pb);
        footerTextView = (TextView) footerView.findViewById(R.id.footer_load_tv);
        footerTextView.setText(R.string.show_only_the_nearly_3_months_of_record);
        // The footer holds the paging progress bar and notice text and is added as not selectable.
        // As a list row it is counted in getCount, so the last-position test fires once it scrolls
        // into view.
        listView.addFooterView(footerView, null, false);
        // The adapter reads the same records list, so each change to records is followed by
        // notifyDataSetChanged.
        adapter = new ParkingRecordAdapter(hostActivity, records);
        listView.setAdapter(adapter);

        pullToRefreshListView
                .setOnRefreshListener(new ParkingRefreshListener(this));
        pullToRefreshListView.setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // The first child's top offset, together with firstVisibleItem from onScroll, lets
            // handleRecords put the list back where the user left it.
            View beVisibleView = listView.getChildAt(0);
            if (beVisibleView != null) {
                scrollTop = beVisibleView.getTop();
            }
            // 加载更多数据
            if (view.getLastVisiblePosition() == view.getCount() - 1
                    && !pullToRefreshListView.isRefreshing() && !isLoadingMore) {
                // INVISIBLE keeps the notice's space while the progress bar shows.
                // onRequestFinished hides the bar again, and the success paths show the notice
                // again.
                footerProgressBar.setVisibility(View.VISIBLE);
                footerTextView.setVisibility(View.INVISIBLE);
                isLoadingMore = true;
                loadRecords(false);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Records the first visible position on every scroll event for the restore in
        // handleRecords.
        this.firstVisibleItem = firstVisibleItem;
    }

    @Override
    public void onRequestStarted(HttpRequest request) {

    }

    @Override
    public void onRequestFinished(HttpRequest request) {
        // Ends the pull-to-refresh state, clears the load-more guard and hides the progress bar
        // with GONE.
        if (pullToRefreshListView.isRefreshing()) {
            pullToRefreshListView.onRefreshComplete();
        }
        isLoadingMore = false;
        footerProgressBar.setVisibility(View.GONE);

    }

    @Override
    public void onRequestFailed(HttpRequest request, String error) {
        // page is left unchanged here, so the next load asks for the same page again.
        ToastUtil.showToast(hostActivity, R.string.get_data_failure);
    }

    @Override
    public void onRequestSucceeded(HttpRequest request, String result) {
        // If fromJson yields null, the reply is ignored.
        KetuoParkingRecordResponseEntity entity = JsonUtils.fromJson(result,
                KetuoParkingRecordResponseEntity.class);
        if (entity != null) {
            // 获取数据成功
            if ("200".equals(entity.getStatus())) {
                handleRecords(entity.getData());
            } else {
                // Any status other than the string "200" shows the notice and hides the loading
                // view. Only on page 0 are the rows cleared and the empty view shown, which hides
                // the notice again; on page 3 the loaded rows stay and the notice shows under
                // them.
                footerTextView.setVisibility(View.VISIBLE);
                if (loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.setVisibility(View.GONE);
                }
                if (page == 0) {
                    records.clear();
                    adapter.notifyDataSetChanged();
                    showEmpty();
                }
            }
        }
    }

    /**
     * 处理获得的数据
     */
    private void handleRecords(List<KetuoParkingRecordEntity> recordList) {
        try {
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.setVisibility(View.GONE);
            }
            if (recordList != null && !recordList.isEmpty()) {
                // On page 0 the old rows are dropped, so a refresh replaces rather than appends.
                // For example, a refresh returning 10 rows leaves 10 rows with page 1, and the
                // next scroll load asks for page 1.
                if (page == 0) {
                    records.clear();
                }
                showContent();
                records.addAll(recordList);
                adapter.notifyDataSetChanged();
                page++;
                // Restores the position caught while scrolling, so adding rows does not make the
                // list jump.
                listView.setSelectionFromTop(firstVisibleItem, scrollTop);
            } else {
                // An empty page 0 shows the empty view only if no rows are held. An empty later
                // page means there is no more data, so the notice is shown.
                if (page == 0) {
                    if (records.size() == 0) {
                        viewEmpty.setVisibility(View.VISIBLE);
                    } else {
                        viewEmpty.setVisibility(View.GONE);
                    }
                } else {
                    footerTextView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, whatever its codes, restarts from page 0 so the reply replaces the current
        // rows.
        page = 0;
        loadRecords(false);
    }

    /**
     * 注册停车记录广播
     */
    private void registerRecordReceiver() {
        // Listens for the action below on the host activity, matching the unregister call in
        // onDestroyView.
        receiver = new ParkingRecordReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.obtain.parking.record");
        CommonUtils.registerPrivateReceiver(getActivity(), receiver, intentFilter);
    }

    private class ParkingRecordReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A matching broadcast empties the list and shows the empty view without sending a
            // request.
            records.clear();
            adapter.notifyDataSetChanged();
            showEmpty();
        }
    }

    private void showContent() {
        // showContent and showEmpty keep the empty view and the footer notice opposite: content
        // shows the notice, and empty hides it.
        viewEmpty.setVisibility(View.GONE);
        footerTextView.setVisibility(View.VISIBLE);
    }

    private void showEmpty() {
        viewEmpty.setVisibility(View.VISIBLE);
        footerTextView.setVisibility(View.GONE);
    }

}
