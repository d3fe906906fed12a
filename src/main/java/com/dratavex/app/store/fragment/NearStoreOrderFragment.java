/*
 * Shows the nearby-store orders for one status in a pull-to-refresh recycler, pages through the
 * server list, and runs order actions and sub-order payment from the adapter's callbacks. Every
 * network call goes through sendRequest. onRequestSuccess and onRequestError route each reply by
 * the type set on its own request: 0 for the list, 1 for an order action, 2 for payment. The list
 * is fetched when the fragment is visible while loaded is false, and only a successful list reply
 * sets loaded. Order counts from each list reply go to the OrderCountListener set by the host.
 */
package com.dratavex.app.store.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseFragment;
import com.dratavex.app.base.CommonSucceedPayActivity;
import com.dratavex.app.shopping.entity.InfoResponseEntity;
import com.dratavex.app.store.NearStoreListActivity;
import com.dratavex.app.store.NearStoreOrderActivity;
import com.dratavex.app.store.NearStoreOrderPayActivity;
import com.dratavex.app.store.adapter.NearStoreOrderListAdapter;
import com.dratavex.app.store.entity.NearStoreOrderListDataEntity;
import com.dratavex.app.store.entity.NearStoreOrderListParseEntity;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.ptrputorefresh.MyPrtPutoRefresh;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附近商家订单列表界面
 *
 * @see NearStoreOrderActivity
 */
public class NearStoreOrderFragment
        extends BaseFragment
        implements View.OnClickListener,
        NearStoreOrderListAdapter.LoadMoreListener,
        NearStoreOrderListAdapter.EmptyListener,
        NearStoreOrderListAdapter.PayListener,
        NearStoreOrderListAdapter.OperationListener,
        RequestCallback {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.ptr_fragme_layout)
    MyPrtPutoRefresh ptrFragmeLayout;
    @Bind(R.id.ll_loading)
    LinearLayout llLoading;
    @Bind(R.id.tv_reload)
    TextView tvReload;
    @Bind(R.id.ll_net_work_parent)
    LinearLayout llNetWorkParent;
    @Bind(R.id.textView_noOrderMsg)
    TextView textViewNoOrderMsg;
    @Bind(R.id.tv_hint_text)
    TextView tvHintText;
    @Bind(R.id.button_toBuySome)
    Button buttonToBuySome;
    @Bind(R.id.rl_view_empty)
    RelativeLayout rlViewEmpty;
    /**
     * Zero-based index of the page last requested; at 0 a reply replaces the adapter's orders
     * instead of adding to them.
     */
    int pageIndex;
    public static final String ORDER_TYPE = "order_type";
    /**
     * Sent as the "type" parameter of the list request and given to the adapter as its status
     * filter.
     */
    private String orderType;
    /**
     * 当前状态的订单总页数
     */
    private int totalPages;

    /**
     * Cached in onCreate and used for the list request and the action body; onOrderPay reads the
     * member id from userInfo again instead.
     */
    private int memberId;
    /**
     * 是否已成功加载订单
     */
    private boolean loaded;
    private boolean refreshing;
    private NearStoreOrderListAdapter orderAdapter;
    private OrderCountListener countListener;
    private RequestManager requestManager;
    /**
     * Holds only the most recent request; replies are routed by the HttpRequest the callback
     * receives, not by this field.
     */
    private HttpRequest apiRequest;
    /**
     * 当前订单操作的类型
     */
    private int requestType;

    private final int STATUS_ALL = 0;
    private final int STATUS_PENDING = 1;
    private final int STATUS_DONE = 2;

    /**
     * The order type is kept in the arguments bundle so it survives re-creation of the fragment;
     * onCreate reads it back under ORDER_TYPE.
     */
    public static NearStoreOrderFragment newInstance(String orderType) {
        NearStoreOrderFragment fragment = new NearStoreOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ORDER_TYPE, orderType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setCountListener(OrderCountListener listener) {
        this.countListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.orderType = bundle.getString(ORDER_TYPE);
        }
        // onCreate runs before onCreateView, so a load started here finds llNetWorkParent unbound
        // and only sends the request.
        memberId = this.userInfo.getMemberId();
        if (getUserVisibleHint()) loadIfVisible(); // the pager shows its first page before creating it
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_near_store_order, container, false);
        ButterKnife.bind(this, rootView);
        initViews();
        initPullToRefresh();

        return rootView;
    }

    private void initPullToRefresh() {
        ptrFragmeLayout.setPtrHandler(new OrderRefreshHandler(this, getActivity()));
    }

    private void initViews() {
        tvReload.setOnClickListener(this);
        buttonToBuySome.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        //设置空订单时的提醒文字
        textViewNoOrderMsg.setText(R.string.threr_is_no_such_order);
        tvHintText.setText(R.string.go_near_store);
        buttonToBuySome.setText(R.string.buy_some);

        // The no-network panel is shown at once if there is no connection when the view is built.
        if(llNetWorkParent != null){
            if (!NetworkUtils.isNetworkAvailable(getActivity()) ){
                llNetWorkParent.setVisibility(View.VISIBLE);
            }else{
                llNetWorkParent.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The isAdded check stops a hint given before attachment from sending a request while
        // getActivity is still null.
        if (getUserVisibleHint() && isAdded()) {
            loadIfVisible();
        }
    }

    public void loadIfVisible() {
        // 还未加载数据时请求订单列表
        if (!loaded) {
            // The panels are switched only when the views are bound, but the request is sent
            // either way, so a call from onCreate still loads data.
            if(llNetWorkParent != null){
                if (!NetworkUtils.isNetworkAvailable(getActivity()) ){
                    llNetWorkParent.setVisibility(View.VISIBLE);
                    llLoading.setVisibility(View.GONE);
                }else{
                    llNetWorkParent.setVisibility(View.GONE);
                    llLoading.setVisibility(View.VISIBLE);
                }
            }
            pageIndex = 0;
            requestOrderList();
        }
    }

    /**
     * 将当前订单列表的状态标记为“未加载”。将导致用户下次切换到当前状态的界面时刷新订单列表。
     */
    public void markNotLoaded() {
        loaded = false;
    }

    /**
     * 请求当前界面对应的订单列表
     */
    final void requestOrderList() {
        RequestParams params = HttpRequestHelper.getUserParams(getActivity());
        params.put("mid", memberId + "");
        params.put("type", orderType);
        params.put("page", pageIndex + "");

        // Type 0 routes the reply to the list branch of onRequestSuccess, and false turns caching
        // off for list pages.
        sendRequest(UrlData.URL_STORE_GET_ORDER_LIST, params, 0, false);
    }

    /**
     * Each call gets its own HttpRequest, so a reply is routed by the type of its own send. Type 0
     * is the order list, 1 is an order action and 2 is sub-order payment.
     */
    private void sendRequest(String url, RequestParams params, int requestType, boolean cacheable) {
        // The manager is made on first use with this fragment as its callback, and it then carries
        // every later request, which lets onDestroy call cancelAll on it.
        if (requestManager == null) {
            requestManager = new RequestManager(hostActivity, this);
        }
        apiRequest = new HttpRequest(url, params, cacheable);
        // The requestType parameter shadows the field of the same name, so this sets only the
        // routing type and leaves the pending order action alone.
        apiRequest.setRequestType(requestType);
        requestManager.send(apiRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private String buildPayBody(String orderId) {
        // memberId goes in as a JSON number and orderId as a string: member 12 and order "A7" give
        // {"mid":12,"cid":"A7"}.
        return "{\"mid\":" + memberId + ",\"cid\":\"" + orderId + "\"}";
    }

    @Override
    public void onRequestError(HttpRequest req, String error) {
        // Only list failures show the no-network panel, and only while the view is bound; failures
        // of action and payment requests are dropped.
        switch (req.getRequestType()) {
            case 0: // 订单列表
                if (llNetWorkParent != null) {
                    llNetWorkParent.setVisibility(View.VISIBLE);
                }
                break;
            case 1: // 订单操作
                break;
        }
    }

    @Override
    public void onRequestSuccess(HttpRequest req, String json) {
        switch (req.getRequestType()) {
            case 0: // 订单列表
                NearStoreOrderListParseEntity entity = JsonUtils.fromJson(json,
                        NearStoreOrderListParseEntity.class);
                if (entity != null && entity.getStatus().equals("200")) {
                    // page_num is kept for onLoadMore, which compares it with pageIndex to stop
                    // paging.
                    totalPages = entity.getPage_num();
                    NearStoreOrderListDataEntity dataEntity = entity.getData();
                    // The first successful reply creates the adapter, with this fragment as its
                    // operation listener and orderType as its filter; later replies replace the
                    // orders for page 0 and append them for any other page.
                    if (this.orderAdapter == null) {
                        orderAdapter = new NearStoreOrderListAdapter(getActivity(), dataEntity.getOrder(), recyclerView, this);
                        orderAdapter.setLoadMoreListener(this);
                        orderAdapter.setEmptyListener(this);
                        orderAdapter.setPayListener(this);
                        orderAdapter.setOrderStatusFilter(orderType);
                    } else if (pageIndex == 0) {
                        orderAdapter.setOrders(dataEntity.getOrder());
                    } else {
                        orderAdapter.appendOrders(dataEntity.getOrder());
                    }
                    if (countListener != null) {
                        // Counts from every successful page go to the host with forceZero false.
                        countListener.onCountsChanged(dataEntity.getWaitpay(), dataEntity.getWaitreceipt(), false);
                    }

                    // Set only on success, so a failed reply leaves the tab to load again on its
                    // next visit.
                    loaded = true;
                    // llLoading is null after onDestroyView, so this check stands in for the whole
                    // view being bound.
                    if (llLoading != null) {
                        llLoading.setVisibility(View.GONE);
                        rlViewEmpty.setVisibility(View.GONE);
                        ptrFragmeLayout.refreshComplete();
                    }

                }else {
                    if (entity != null) {
                        ToastUtils.showToast(hostActivity, entity.getInfo());
                    }
                    if (llLoading != null) {
                        // A failed list shows the empty-state panel and ends any running pull so
                        // the header does not stay open.
                        rlViewEmpty.setVisibility(View.VISIBLE);
                        llLoading.setVisibility(View.GONE);
                        ptrFragmeLayout.refreshComplete();
                    }
                }
                break;
            case 1: // 订单操作
                // On a "200" status, the pending order action that onOrderAction stored in the
                // requestType field is applied to the adapter's selected order.
                InfoResponseEntity ire = InfoResponseEntity.getInstance(json);
                if (ire != null) {
                    if (ire.getStatus().equals("200")) {
                        orderAdapter.updateSelectedStatus(requestType);
                        // Action 8 also reports counts through onCountdownFinished, and action 3
                        // parses the reply again to open the payment result screen.
                        if (requestType == 8) {
                            onCountdownFinished();
                        } else if (requestType == 3){
                            // 支付成功后进入支付结果界面
                            try {
                                JSONObject object = new JSONObject(json);
                                if (object != null){
                                    String status = object.getString("status");
                                    String info = object.getString("info");
                                    // Only a "200" status opens CommonSucceedPayActivity with cid,
                                    // payprice, deliver and score, which stays empty when the data
                                    // has no score key; the host activity is then finished.
                                    if (status.equals("200")){
                                        JSONObject dataObject = object.getJSONObject("data");
                                        String cid = dataObject.getString("cid");
                                        String payPrice = dataObject.getString("payprice");
                                        // This local orderType shadows the field, so it holds the
                                        // delivery method from the reply and not the list filter.
                                        String orderType = dataObject.getString("deliver");
                                        String score = "";
                                        if (dataObject.has("score")){
                                            score = dataObject.getString("score");
                                        }
                                        Intent intent = new Intent(hostActivity, CommonSucceedPayActivity.class);
                                        intent.putExtra("orderid", cid);
                                        intent.putExtra("pay_price", payPrice);
                                        intent.putExtra("from_type", 1);
                                        intent.putExtra("type", 1);
                                        intent.putExtra("orderType", orderType);//配送方式
                                        intent.putExtra("score", score);//积分
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        getActivity().finish();
                                    }
                                    ToastUtils.showToast(hostActivity, info);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // This runs for every parsed action reply, whatever its status, so a parsed
                    // action 3 shows an info toast both here and in the block above.
                    ToastUtils.showToast(hostActivity, ire.getInfo());
                }
                break;
            case 2: // 子订单支付

                try {
                    JSONObject object = new JSONObject(json);
                    // A "200" status opens the payment screen with the order id, the price as a
                    // double and the countdown as a long under "stime", then finishes the host.
                    if (object.getString("status").equals("200")) {
                        JSONObject dataObject = object.getJSONObject("data");
                        String cid = dataObject.getString("cid");
                        double payprice = dataObject.getDouble("payprice");
                        long countdown = dataObject.getLong("countdown");

                        Intent intent = new Intent(hostActivity, NearStoreOrderPayActivity.class);
                        intent.putExtra("orderid", cid);
                        intent.putExtra("pay_price", payprice);
                        intent.putExtra("stime", countdown);
                        startActivity(intent);
                        hostActivity.finish();
                    } else {
                        ((NearStoreOrderActivity)getActivity()).refreshAll();
                        recyclerView.smoothScrollToPosition(0);
                        ptrFragmeLayout.autoRefresh();
                        ToastUtils.showToast(hostActivity, object.getString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The pending action is stored before sending because the type 1 reply reads it to update the
     * adapter. The token is derived from the body by CommonUtils2.encryptParam and sent next to
     * it. This request is cacheable, unlike the list and payment requests.
     */
    @Override
    public void onOrderAction(String url, String orderId, int orderAction) {
        this.requestType = orderAction;
        String data = buildPayBody(orderId);
        String token = CommonUtils2.encryptParam(getActivity(), data);
        RequestParams params = HttpRequestHelper.getUserParams(getActivity());
        params.put("data", data);
        params.put("token", token);
        sendRequest(url, params, 1, true);
    }

    /**
     * Reports counts of 1 and 0 with forceZero true; besides being a listener callback, it runs
     * after a successful action 8.
     */
    @Override
    public void onCountdownFinished() {
        if (countListener != null) {
            countListener.onCountsChanged(1, 0, true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reload://重新加载按钮
                // Does nothing when the list is already loaded, since loadIfVisible checks loaded
                // first.
                loadIfVisible();
                break;
            case R.id.button_toBuySome:
                Intent intent = new Intent(getActivity(), NearStoreListActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onOrderPay(String orderId) {
        RequestParams params = HttpRequestHelper.getUserParams(hostActivity);
        params.put("mid", userInfo.getMemberId() + "");
        params.put("cid", orderId);

        // Type 2 routes the reply to the payment branch, and the request is not cacheable.
        sendRequest(UrlData.URL_NEAR_STORE_CLILD_PAY, params, 2, false);
    }


    /**
     * 接收待付款和待收货的订单数
     */
    public interface OrderCountListener {
        void onCountsChanged(int pendingPayCount, int receivedCount, boolean forceZero);
    }

    /**
     * Pages are zero-based, so the last one is totalPages - 1. On the last page the adapter gets a
     * null append instead of a new request. Otherwise the next page is requested, and its reply is
     * appended because pageIndex is no longer 0. Example: with 3 pages and pageIndex 1, it asks
     * for page 2; the next call is then on the last page and sends nothing.
     */
    @Override
    public void onLoadMore() {
        if (pageIndex == totalPages - 1) {
            orderAdapter.appendOrders(null);
        } else {
            pageIndex++;
            requestOrderList();
        }
    }

    /**
     * Shows the empty-state panel; only a later list reply hides it again.
     */
    @Override
    public void onListEmpty() {
        rlViewEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter's countdown is stopped first, and then cancelAll is called on the manager
        // that sent every request.
        cancelRequests();
        if (requestManager != null) {
            requestManager.cancelAll();
        }
    }

    /**
     * Despite its name, this only stops the adapter's countdown, and only once an adapter exists;
     * onDestroy cancels the requests itself.
     */
    public void cancelRequests() {
        if (orderAdapter != null) {
            orderAdapter.stopCountdown();
        }
    }


}
