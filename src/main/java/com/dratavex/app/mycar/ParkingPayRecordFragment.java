/*
 * Shows a user's parking pay records in a pull-to-refresh list. onCreateView binds the views, puts
 * a footer and adapter on the inner ListView, starts a record request and registers a broadcast
 * receiver. The RequestCallback methods then toggle the loading view, footer and empty view, and
 * showRecords fills the records list that the adapter reads. The scroll callbacks save the list
 * position so a reload can restore it, and show a month header once the first row has scrolled
 * away. A broadcast with action "com.obtain.pay.parking.record" empties the list without any new
 * request.
 */
package com.dratavex.app.mycar;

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
import com.dratavex.app.mycar.adapter.ParkMonthPayRecordAdapter;
import com.dratavex.app.mycar.entity.ParkMonthPayRecordEntity;
import com.dratavex.app.mycar.entity.ParkingPayRecordResponseEntity;
import com.dratavex.entity.StaticData;
import com.dratavex.entity.UrlData;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestManager;
import com.dratavex.http.RequestCallback;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class ParkingPayRecordFragment extends BaseFragment implements AbsListView.OnScrollListener, RequestCallback {


    /**
     * Sent as the "type" parameter of the request built in loadRecords.
     */
    private static final String TYPE_ALL = "0";

    private ListView listView;
    private View loadingView;
    private TextView footerText;

    /**
     * The adapter holds this same list object, so showRecords and the receiver change its contents
     * in place and never reassign it; a new list would leave the adapter showing stale rows.
     */
    private ArrayList<ParkMonthPayRecordEntity> records = new ArrayList<>();
    private ParkMonthPayRecordAdapter adapter;

    /**
     * Attached to the record request so the callbacks can tell which request they belong to.
     */
    private static final int REQUEST_PARK_RECORD = 273;

    @Bind(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;

    @Bind(R.id.textView_noOrderMsg)
    TextView textViewNoOrderMsg;

    @Bind(R.id.view_empty)
    RelativeLayout viewEmpty;

    /**
     * Stays null until registerReceiver5 runs; onDestroyView unregisters only when it is set.
     */
    PayRecordReceiver receiver;


    @Bind(R.id.rl_item_header)
    RelativeLayout rlItemHeader;

    /**
     * Pixel top of the first child, saved when scrolling stops, and the first visible position
     * from onScroll; showRecords passes both to setSelectionFromTop to keep the place across a
     * reload.
     */
    private int scrollTop;
    private int firstVisiblePosition;
    int itemCount;
    int pageIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_parking_record, container, false);
        // Binding has to come before initViews, which reads pullToRefreshListView straight away.
        ButterKnife.bind(this, view);

        initViews(inflater, view);
        // false is passed on to HttpRequest.setCached for the first load.
        loadRecords(false);
        registerReceiver5();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the @Bind fields are null. The receiver is removed from the host activity,
        // the same context registerReceiver5 registered it with.
        ButterKnife.unbind(this);
        if (receiver != null)
            getActivity().unregisterReceiver(receiver);
    }

    /**
     * Sends the user params plus reg code, estate id, TYPE_ALL and the card extra from the host
     * activity's intent. getStringExtra gives null when that extra is missing.
     */
    void loadRecords(boolean cached) {
        RequestParams params = HttpRequestHelper.getUserParams(hostActivity);
        params.put("code", userInfo.getRegCode());
        params.put("eid", "" + userInfo.getEstateId());
        params.put("type", TYPE_ALL);
        String card = hostActivity.getIntent().getStringExtra(StaticData.CARD);
        params.put(StaticData.CARD, card);
        String url = UrlData.URL_PARK_RECORD;
        requestData(url, params, REQUEST_PARK_RECORD, cached);
    }

    private void requestData(String url, RequestParams params, int request, boolean cached) {
        // A new RequestManager is made per request with this fragment as callback, so results come
        // back through onRequestStart, onRequestFinish, onRequestSuccess and onRequestError.
        RequestManager manager = new RequestManager(hostActivity, this);
        HttpRequest req = new HttpRequest(url, params);
        req.setCached(cached);
        req.setRequestCode(request);
        manager.execute(req);
    }

    private void initViews(LayoutInflater inflater, View view) {

        // The real ListView inside the pull-to-refresh wrapper; the footer and adapter go on it,
        // not on the wrapper.
        listView = pullToRefreshListView.getRefreshableView();

        loadingView = view.findViewById(R.id.view_loading);

        View footerView = inflater.inflate(R.layout.park_footer_loading_layout, null);
        footerText = (TextView) footerView.findViewById(R.id.footer_load_tv);
        footerText.setText(R.string.park_month_pay_record_maxtime_hint);
        // Added with isSelectable false so the footer cannot be tapped. It is added before
        // setAdapter, which older Android versions require.
        listView.addFooterView(footerView, null, false);

        adapter = new ParkMonthPayRecordAdapter(hostActivity, records);
        listView.setAdapter(adapter);

        // The listener is given this fragment so it can call back into it on a pull.
        pullToRefreshListView.setOnRefreshListener(new ParkingPayRecordRefreshListener(this));

        pullToRefreshListView.setOnScrollListener(this);
        // Scroll events come through the wrapper; pulling on over-scroll is turned off.
        pullToRefreshListView.setPullToRefreshOverScrollEnabled(false);
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle state saves the offset, so mid-fling values never overwrite it. A top of
        // -40 means the first row is 40 px above the list's edge.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            View firstView = listView.getChildAt(0);
            if (null != firstView) {
                scrollTop = firstView.getTop();
            }
        }
    }

    // Shows the month header once the list is scrolled past its first row
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.firstVisiblePosition = firstVisibleItem;
        // Only read in the else branch below, to label the header with this row's month.
        ParkMonthPayRecordEntity item = (ParkMonthPayRecordEntity) view.getItemAtPosition(firstVisibleItem);
        // Position 0 visible means the top of the list is on screen, so the floating header would
        // duplicate it and is hidden.
        if (listView.getFirstVisiblePosition() == 0) {
            if (rlItemHeader.getVisibility() == View.VISIBLE) {
                rlItemHeader.setVisibility(View.GONE);
            }
        } else {
            // Text is set only when the header goes from GONE to VISIBLE, so the label shows the
            // month of the row first visible at that moment and is not updated while the header
            // stays shown.
            if (rlItemHeader.getVisibility() == View.GONE) {
                View v = rlItemHeader.findViewById(R.id.tv_payment_month);
                TextView tv = (TextView) v;
                // createtime is parsed as a long of epoch seconds and formatted with a
                // year-and-month pattern.
                tv.setText(DateUtils2.formatEpochSeconds(Long.valueOf(item.getCreatetime()), "yyyy年MM月"));
                rlItemHeader.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRequestStart(HttpRequest request) {
        // The footer hint is hidden while a request is running and shown again by the success or
        // error paths.
        footerText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRequestFinish(HttpRequest request) {
        // The null check matters because the callback can arrive after ButterKnife.unbind has
        // cleared the field.
        if (pullToRefreshListView != null && pullToRefreshListView.isRefreshing()) {
            pullToRefreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onRequestError(HttpRequest request, String data) {
        // Rows already in the list are kept; only the loading view and footer change.
        ToastUtils.showToast(hostActivity, R.string.get_data_failure);
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
        footerText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestSuccess(HttpRequest request, String data) {
        // When getInstance returns null, nothing on screen changes and the loading view stays as
        // it is.
        ParkingPayRecordResponseEntity response = ParkingPayRecordResponseEntity.getInstance(data);
        if (response != null) {
            if ("200".equals(response.getStatus())) {

                showRecords(response.getData());
            } else {
                // Status is compared as the string "200". Any other status hides the loading view
                // and shows the empty view; showEmpty then hides the footer that the line before
                // made visible, so the footer ends GONE.
                if (loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.setVisibility(View.GONE);
                }
                footerText.setVisibility(View.VISIBLE);
                showEmpty();

            }
        }

    }

    /**
     * A null or empty result keeps the rows already held and shows the empty view only if none are
     * held. Otherwise the list is replaced, the list state is shown, the adapter is told and the
     * saved scroll spot is restored. Any exception is caught and ignored.
     */
    private void showRecords(ArrayList<ParkMonthPayRecordEntity> records) {
        try {
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.setVisibility(View.GONE);
            }
            if (records == null || records.isEmpty()) {
                if (this.records.size() == 0) {
                    viewEmpty.setVisibility(View.VISIBLE);
                } else {
                    viewEmpty.setVisibility(View.GONE);
                }
                return;
            }
            footerText.setVisibility(View.VISIBLE);
            // Clears and then fills the list the adapter shares; the adapter must be notified
            // after this, as the next lines do.
            this.records.clear();
            this.records.addAll(records);

            if (records.size() == 0) {
                showEmpty();
            } else {
                showList();
            }
            adapter.notifyDataSetChanged();
            // Restores the position and pixel offset saved by onScroll and onScrollStateChanged.
            listView.setSelectionFromTop(firstVisiblePosition, scrollTop);
        } catch (Exception e) {
        }

    }

    /**
     * Registers with the activity context for "com.obtain.pay.parking.record", the action
     * ParkingRecordActivity.sendPayRefresh broadcasts.
     */
    private void registerReceiver5() {
        receiver = new PayRecordReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.obtain.pay.parking.record");
        CommonUtils.registerPrivateReceiver(getActivity(), receiver, filter);

    }


    /**
     * Empty view hidden and footer shown; showEmpty below does the reverse.
     */
    private void showList() {
        viewEmpty.setVisibility(View.GONE);
        footerText.setVisibility(View.VISIBLE);
    }

    private void showEmpty() {
        viewEmpty.setVisibility(View.VISIBLE);
        footerText.setVisibility(View.GONE);
    }


    /**
     * Empties the shared list, refreshes the adapter and shows the empty view; it does not request
     * new data.
     */
    private class PayRecordReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            records.clear();
            adapter.notifyDataSetChanged();
            showEmpty();

        }

    }

}
