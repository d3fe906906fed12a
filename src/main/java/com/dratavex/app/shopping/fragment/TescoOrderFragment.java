/*
 * Shows one status-filtered list of shopping orders in a pull-to-refresh list and loads it page by
 * page from the order-list endpoint. newInstance stores the filter, onCreateView binds the views
 * and wires the refresh, scroll and reload listeners, and becoming visible calls refresh, which
 * starts again from page 0 unless data is already loaded. requestOrders sends mid, page and status
 * through one reused RequestManager. onSuccess parses the reply, replaces or appends rows in the
 * shared orders list, advances page and reports per-status counts to the count listener. The
 * fields page, loading, totalPages, dataLoaded and pendingScrollPosition carry paging and retry
 * state between these calls.
 */
package com.dratavex.app.shopping.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseFragment;
import com.dratavex.app.shopping.adapter.TescoOrderListAdapter;
import com.dratavex.app.shopping.entity.TescoOrderEnity;
import com.dratavex.app.shopping.entity.TescoOrderListEntity;
import com.dratavex.app.shopping.entity.TescoOrderUnReadCountEntity;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.UserPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物模块——>订单列表
 *
 */
public class TescoOrderFragment extends BaseFragment implements TescoOrderListAdapter.DataChangedListener, TescoOrderListAdapter.ActionResultListener, RequestCallback {
    /**
     * Argument key under which newInstance stores the filter and onCreate reads it back.
     */
    private static final String TYPE_KEY = "type_key";
    /**
     * Status filter strings; the filter held in the arguments is sent unchanged as the status
     * request parameter.
     */
    public static final String STATUS_ALL = "0";
    public static final String STATUS_WAIT_PAY = "2";
    public static final String STATUS_WAIT_RECEIPT = "3";
    public static final String STATUS_COMPLETED = "99";
    @Bind(R.id.pull_list_order)
    PullToRefreshListView pullListOrder;

    @Bind(R.id.tv_reload)
    TextView tvReload;
    @Bind(R.id.ll_net_work_parent)
    LinearLayout llNetWorkParent;
    @Bind(R.id.ll_loading)
    LinearLayout llLoading;
    /**
     * Null when the fragment was created without arguments, in which case a null status is put
     * into the request.
     */
    private String statusFilter;
    private ListView listView;
    /**
     * Next page to request: 0 means the first page, which replaces the list, and each successful
     * load adds one. Left package-private, like loading and totalPages, so classes in this package
     * can see them.
     */
    int page;
    ProgressBar footerProgress;

    private TescoOrderListAdapter adapter;
    private List<TescoOrderEnity> orders;
    private RequestManager loader;
    /**
     * Set only by a successful load with status 200 and cleared by markStale; while true, refresh
     * sends no request.
     */
    private boolean dataLoaded;
    boolean loading;
    int totalPages;

    /**
     * Puts the filter in the arguments rather than a field, so onCreate can still read it after
     * the framework recreates the fragment.
     */
    public static TescoOrderFragment newInstance(String type) {
        TescoOrderFragment orderFragment = new TescoOrderFragment();
        Bundle args = new Bundle();
        args.putString(TYPE_KEY, type);
        orderFragment.setArguments(args);
        return orderFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            statusFilter = bundle.getString(TYPE_KEY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View curView = inflater.inflate(R.layout.fragment_tesco_order, container, false);
        ButterKnife.bind(this, curView);
        initListView();
        bindListeners();
        return curView;
    }

    /**
     * Loading is started when the fragment becomes visible to the user, not when its view is
     * created.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refresh();
        }
    }

    /**
     * The footer holds the load-more progress bar and is added as not selectable. The adapter
     * outlives onDestroyView, so it is attached again when the view is rebuilt.
     */
    private void initListView() {
        listView = pullListOrder.getRefreshableView();
        View footerLayout = LayoutInflater.from(hostActivity).inflate(R.layout.footer_loading_layout, null, false);
        footerProgress = (ProgressBar) findView(footerLayout, R.id.footer_load_pb);
        listView.addFooterView(footerLayout, null, false);
        initEmptyView();
        if (adapter != null) {
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The list shows this layout whenever the adapter is empty; its button goes to
     * TescoOrderGoLoginListener with this fragment.
     */
    private void initEmptyView() {
        View emptyView = LayoutInflater.from(hostActivity).inflate(R.layout.layout_empty_tesco_not_order, null, false);
        Button btnGo = (Button) findView(emptyView, R.id.button_toBuySome);
        listView.setEmptyView(emptyView);

        btnGo.setOnClickListener(new TescoOrderGoLoginListener(this));
    }

    private void bindListeners() {
        pullListOrder.setOnRefreshListener(new TescoOrderRefreshListener(this));
        listView.setOnScrollListener(new TescoOrderScrollListener(this));
        tvReload.setOnClickListener(new TescoOrderClickListener(this));
    }

    /**
     * Requests page 0 when online or when a list is already shown. Offline with no list, it shows
     * the network-error panel and hides the spinner instead. It also drops any pending scroll
     * target, because the list is reloaded from the top.
     */
    public void refresh() {
        if (!dataLoaded) {
            if (adapter != null || NetworkUtils.isNetworkAvailable(hostActivity)) {
                page = 0;
                pendingScrollPosition = -1;
                requestOrders(true);
            } else {
                if (llNetWorkParent != null && llNetWorkParent.getVisibility() == View.GONE) {
                    llNetWorkParent.setVisibility(View.VISIBLE);
                }
                if (llLoading != null && llLoading.getVisibility() == View.VISIBLE) {
                    llLoading.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Forces the next refresh to load again, for example after orders have changed elsewhere.
     */
    public void markStale() {
        dataLoaded = false;
    }

    /**
     * The request uses the current page, so callers set page first: 0 to reload, or the current
     * count to load the next page.
     */
    void requestOrders(boolean showLoading) {
        // userInfo comes from the base class and is filled in lazily on the first request.
        if (userInfo == null) {
            userInfo = UserPreferences.getInstance(hostActivity);
        }
        if (showLoading && llLoading != null && llLoading.getVisibility() != View.VISIBLE) {
            llLoading.setVisibility(View.VISIBLE);
        }
        int mid = userInfo.getMid2();
        RequestParams params = HttpRequestHelper.getUserParams(hostActivity);
        params.put("mid", "" + mid);
        params.put("page", "" + page);
        params.put("status", statusFilter);
        HttpRequest request = new HttpRequest(UrlData.URL_TESCO_ORDER_LIST, params, false);
        // One RequestManager serves all requests, so onDestroyView can cancel whatever is still in
        // flight.
        if (loader == null) {
            loader = new RequestManager(hostActivity, this);
        }
        // Set before execute and cleared in both callbacks and in onDestroyView.
        loading = true;
        loader.execute(request);
    }

    /**
     * After unbind the bound views are null, which is why the callbacks check them for null before
     * touching them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (loader != null)
            loader.cancel();
        loading = false;
    }

    /**
     * The footer, loading layout and refresh header are hidden. dataLoaded stays as it was, so a
     * failed first load is retried by the next refresh.
     */
    @Override
    public void onFailure(HttpRequest request, String error) {
        loading = false;
        if (footerProgress != null && footerProgress.getVisibility() == View.VISIBLE) {
            footerProgress.setVisibility(View.GONE);
        }
        if (llLoading != null && llLoading.getVisibility() == View.VISIBLE) {
            llLoading.setVisibility(View.GONE);
        }
        if (pullListOrder.isRefreshing())
            pullListOrder.onRefreshComplete();
    }

    @Override
    public void onSuccess(HttpRequest request, String response) {
        loading = false;
        handleOrdersResponse(response);
    }

    /**
     * A reply counts as success only when it parses and its status is "200". For example, the
     * first success finds no adapter, so it creates one over orders and page goes from 0 to 1. A
     * later page 1 appends and makes page 2, and refresh sets page to 0 again so the next reply
     * replaces the rows.
     */
    private void handleOrdersResponse(String response) {
        TescoOrderListEntity entity = JsonUtils.fromJson(response, TescoOrderListEntity.class);
        if (entity != null && entity.getStatus().equals("200")) {
            List<TescoOrderEnity> currentData = entity.getData();
            if (orders == null)
                orders = new ArrayList<TescoOrderEnity>();
            // The adapter keeps a reference to orders, so later replies change this same list and
            // only notify.
            if (adapter == null) {
                orders.addAll(currentData);
                adapter = new TescoOrderListAdapter(orders, hostActivity, statusFilter);
                adapter.setListener(this);
                adapter.setCallback(this);
                listView.setAdapter(adapter);
            } else {
                if (page == 0) {
                    orders.clear();
                    orders.addAll(currentData);
                    adapter.notifyDataSetChanged();
                } else {
                    orders.addAll(currentData);
                    footerProgress.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
            }
            page++;
            // Throws NumberFormatException if pages is not an integer string, and then the rest of
            // this block does not run.
            totalPages = Integer.parseInt(entity.getPages());
            if (countListener != null) {
                TescoOrderUnReadCountEntity countEntity = entity.getStatus_cnt();
                // Sends the four counts from status_cnt, with "-1" in the currentType slot.
                countListener.onCountsChanged(countEntity.getAll(), countEntity.getWait_pay(), countEntity.getWait_receipt(), countEntity.getDeal_complete(), "-1");
            }
            dataLoaded = true;
            if (llNetWorkParent != null && llNetWorkParent.getVisibility() == View.VISIBLE) {
                llNetWorkParent.setVisibility(View.GONE);
            }
            if (llLoading != null && llLoading.getVisibility() == View.VISIBLE) {
                llLoading.setVisibility(View.GONE);
            }
            if (pullListOrder.isRefreshing())
                pullListOrder.onRefreshComplete();

            // Returns to the row saved by onActionResult once the reloaded data is in the list.
            if (pendingScrollPosition != -1) {
                listView.setSelection(pendingScrollPosition);
                pendingScrollPosition = -1;
            }
        } else {
            // Any status other than 200, or an unparseable reply, lands here. A null entity only
            // resets the refresh header, spinner and panel, while 401 skips the toast.
            if (entity != null)
                if (!entity.getStatus().equals("401")) {
                    ToastUtil.showToast(hostActivity, entity.getInfo() + "");
                }
            if (pullListOrder.isRefreshing())
                pullListOrder.onRefreshComplete();

            if (llNetWorkParent != null && llNetWorkParent.getVisibility() == View.VISIBLE) {
                llNetWorkParent.setVisibility(View.GONE);
            }
            if (llLoading != null && llLoading.getVisibility() == View.VISIBLE) {
                llLoading.setVisibility(View.GONE);
            }
            // For 401 the listener gets empty counts with this fragment's filter, and any rows
            // already shown are removed.
            if (entity != null && entity.getStatus().equals("401")) {
                if (countListener != null)
                    countListener.onCountsChanged("", "", "", "", statusFilter);
            }
            if (entity != null && entity.getStatus().equals("401")) {
                if (orders != null && adapter != null) {
                    orders.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * When refresh is true, clears the rows and reloads page 0 with the spinner. In every case it
     * saves visibleIndex, which the next successful load uses as the selected row, and tells the
     * refresh listener.
     */
    @Override
    public void onActionResult(boolean refresh, int visibleIndex) {
        if (refresh) {
            page = 0;
            orders.clear();
            adapter.notifyDataSetChanged();
            requestOrders(true);
        }
        pendingScrollPosition = visibleIndex;
        if (refreshListener != null)
            refreshListener.onRefreshRequested();
    }

    /**
     * Sends "-1" for all four counts along with this fragment's filter, unlike onSuccess, which
     * sends real counts with "-1" as the type.
     */
    @Override
    public void onDataChanged() {
        if (countListener != null) {
            countListener.onCountsChanged("-1", "-1", "-1", "-1", statusFilter);
        }
    }

    /**
     * -1 means no row is waiting to be selected after a reload.
     */
    int pendingScrollPosition = -1;

    public void setRefreshListener(OrderRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    private OrderRefreshListener refreshListener;

    private OrderCountListener countListener;

    public void setOrderCountListener(OrderCountListener countListener) {
        this.countListener = countListener;
    }

    /**
     * Receives the per-status order counts and the filter they relate to.
     */
    public interface OrderCountListener {
        void onCountsChanged(String allCount, String payCount, String claimCount, String completeCount, String currentType);
    }

    public interface OrderRefreshListener {
        void onRefreshRequested();
    }
}
