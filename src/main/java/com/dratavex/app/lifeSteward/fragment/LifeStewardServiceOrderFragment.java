/*
 * Shows a paged, pull-to-refresh list of life-steward service orders for one order type and one
 * category, both read back in onCreate from the arguments that newInstance writes. initViews wires
 * the list to an adapter over orderList and attaches helpers from this package:
 * OrderRefreshListener reloads from page 0, OrderScrollListener asks for the next page at the end
 * of the list, and AddButtonClickListener handles the empty-state button. requestOrders posts the
 * query, and OrderListResponseHandler writes the answer straight into this fragment's
 * package-visible fields (loading, page, orderList, dataLoaded and the views), which are the state
 * these classes share.
 */
package com.dratavex.app.lifeSteward.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseFragment;
import com.dratavex.app.lifeSteward.LifeStewardOrderDetailsActivity;
import com.dratavex.app.lifeSteward.adapter.OrderListAdapter;
import com.dratavex.app.lifeSteward.entity.LifeStewardOrderListEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 生活管家服务订单
 */
@SuppressLint("ValidFragment")
public class LifeStewardServiceOrderFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    Activity activity;
    LoadingDialog loadingDialog;
    View loadingView;

    //加载数据相关的临时变量
    boolean loading = false;
    /**
     * Set true by the response handler after a non-empty page. setOrderType fetches only while it
     * is false, and markNotLoaded clears it.
     */
    boolean dataLoaded;//指示当前的订单类型的数据是否已被加载
    /**
     * Page number sent with the next request. At 0 the response handler clears orderList when an
     * answer arrives, and it increments the number after each non-empty page.
     */
    int page = 0;
    int firstVisibleItem;
    int scrollTop;
    int orderType;
    int orderCategory;
    View footerView;

    ArrayList<LifeStewardOrderListEntity> orderList;//订单列表数据源

    PullToRefreshListView refreshView;
    protected ListView listView;
    /**
     * Built over the same orderList instance that the response handler appends to, so
     * notifyDataSetChanged there is enough to show new rows.
     */
    OrderListAdapter adapter;

    /**
     * 当没有可加载的数据时，这个布局需要显示出来
     */
    LinearLayout noDataLayout;

    private String requestType = "";

    /**
     * Stores orderType under "type" and orderCategory under "types". onCreate reads these keys, so
     * creating the fragment through this method is what sets both fields.
     */
    public static LifeStewardServiceOrderFragment newInstance(int orderType, int orderCategory) {
        LifeStewardServiceOrderFragment fragment = new LifeStewardServiceOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", orderType);
        bundle.putInt("types", orderCategory);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderType = bundle.getInt("type");
            orderCategory = bundle.getInt("types");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_order, null);
        initViews(view);
        return view;
    }

    /**
     * orderList must exist before the adapter is built around it. The footer starts hidden because
     * the response handler shows it only while a later page (page > 0) is loading.
     */
    private void initViews(View layout) {
        activity = getActivity();
        userInfo = UserPreferences.getInstance(activity);
        loadingDialog = new LoadingDialog(getActivity());
        orderList = new ArrayList<>();
        loadingView = layout.findViewById(R.id.view_loading);
        noOrderMsgView = findViewIn(layout, R.id.textView_noOrderMsg);
        noOrderMsgView.setText("您还没有相关订单\n可以去生活管家预约服务");
        addButton = findViewIn(layout, R.id.tv_add);
        addButton.setVisibility(View.VISIBLE);
        addButton.setOnClickListener(addClickListener);
        addButton.setText(R.string.buy_some);
        noDataLayout = findViewIn(layout, R.id.rl_no_data);
        refreshView = this.findViewIn(layout, R.id.refreshView_serviceOrder);
        refreshView.setOnRefreshListener(refreshListener);
        listView = refreshView.getRefreshableView();
        listView.setOnItemClickListener(this);
        adapter = new OrderListAdapter(activity, orderType, orderList);
        adapter.setOrderActionCallback(orderTypeListener);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new OrderScrollListener(this));
        footerView = LayoutInflater.from(activity).inflate(R.layout.footer_loading_layout, null);
        ((ProgressBar) footerView.findViewById(R.id.footer_load_pb)).setVisibility(View.VISIBLE);
        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView);
    }

    /**
     * 使用代码从父类中更改订单类别字段
     *
     * @param orderType
     */
    public void setOrderType(int orderType) {
        // The value is stored in orderCategory, which requestOrders sends as mod_type, and
        // orderType stays as it was. If data is not yet loaded, the list is cleared and page 0 is
        // requested without the loading dialog.
        this.orderCategory = orderType;
        if (!dataLoaded) {//当前的订单类型的数据尚未下载，则需要从服务器上下载列表数据
            clearOrders();
            requestOrders(false, this.orderType, this.orderCategory);
        }
    }

    public void clearOrders() {
        if (orderList != null) {
            // Resetting page to 0 makes the next request fetch the first page, and it makes the
            // handler clear the list again on answer. Before initViews has created orderList,
            // nothing happens.
            page = 0;
            orderList.clear();
        }
    }

    private TextView noOrderMsgView;

    @Override
    public <V extends View> V findViewIn(View layout, int viewId) {
        // Unchecked cast to the type the caller assigns to. A wrong view type shows up as a
        // ClassCastException at the call site.
        return (V) layout.findViewById(viewId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UmengStatistics.recordEventWithLabel(activity, "V50_WaitOrder_Order_Categary", "0");
        // Data rows sit at positions 1 to size, so position 0 and size + 1, the loading footer,
        // are skipped. With 5 orders, positions 1 to 5 open the detail screen and 6 does nothing.
        if (position != 0 && position != orderList.size() + 1) {
            LifeStewardOrderListEntity entity = (LifeStewardOrderListEntity) parent.getItemAtPosition(position);
            if (entity != null) {
                Intent intent = new Intent(activity, LifeStewardOrderDetailsActivity.class);
                intent.putExtra("orderid", entity.getPid());
                this.startActivityForResult(intent, 10);
            }
        }
    }

    /**
     * 通知当前Fragment数据未被加载
     */
    public void markNotLoaded() {
        dataLoaded = false;
    }

    public void onRefreshType(int orderType) {

    }

    public void notifyLoadFinished() {

    }

    private TextView addButton;

    /**
     * 添加按钮的点击监听
     */
    View.OnClickListener addClickListener = new AddButtonClickListener(this);

    /**
     * Does nothing while loading is set. showLoadingDialog reaches the handler as its refresh
     * flag, which chooses the modal dialog over the pull-to-refresh indicator.
     */
    public void requestOrders(boolean showLoadingDialog, int orderType, final int orderCategory) {
        if (!loading) {
            RequestParams params = HttpRequestHelper.getUserParams(getActivity());
            if (userInfo == null) {
                userInfo = UserPreferences.getInstance(getActivity());
            }
            params.put("mid", "" + userInfo.getMid2());
            //类别(1:钟点工,2干洗,3家电清洗,4家电维修)
            if (orderCategory == 0) {
                // Category 0 sends an empty mod_type. Any other value is sent as its decimal
                // string, for example 3 becomes "3".
                params.put("mod_type", "");
            } else {
                params.put("mod_type", "" + orderCategory);
            }
            LogUtils.log("-参数：类别(1:钟点工,2干洗,3家电清洗,4家电维修) types-", "" + orderCategory);
            // Types 0 and 1 both map to "1", and types 2 to 4 map to themselves. Any other value
            // leaves requestType as the previous request set it.
            if (orderType == 0) {
                requestType = "1";
            } else if (orderType == 1) {
                requestType = "1";
            } else if (orderType == 2) {
                requestType = "2";
            } else if (orderType == 3) {
                requestType = "3";
            } else if (orderType == 4) {
                requestType = "4";
            }
            params.put("type", requestType);
            params.put("page", "" + page);
            // The current page field is sent as it stands, so only the handler advances it after a
            // non-empty page arrives.
            HttpRequestHelper.postRequestWithParams(activity, UrlData.URL_GET_LIVEORDERS, params, new OrderListResponseHandler(this, showLoadingDialog, orderType));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new OrderRefreshListener(this);

    private OnOrderTypeChangeListener orderTypeListener;

    /**
     * initViews hands this field's value at that moment to the adapter. A listener set here later
     * is not passed to the adapter by this method.
     */
    public void setOrderTypeListener(OnOrderTypeChangeListener orderTypeListener) {
        this.orderTypeListener = orderTypeListener;
    }

    public static interface OnOrderTypeChangeListener {
        void onTypeChanged(int newOrderType);
    }
}
