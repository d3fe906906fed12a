/*
 * Shows one nearby-store order and lets the user pay for it or confirm receipt. onCreate binds the
 * views, loads the order named by the launching intent's "cid" extra, and registers a broadcast
 * receiver that triggers a reload. Every request goes through sendRequest, which reuses one
 * RequestManager and one HttpRequest and tags each send with a TYPE_ code, so onRequestSucceeded
 * and onRequestFailed can tell load, sign and pay replies apart. The loaded status picks the
 * button's action through actionUrl, which onClick reads. onResume and onPause publish whether the
 * page is in front and which order it shows, and onBackPressed reports refreshNeeded to the
 * caller.
 */
package com.dratavex.app.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.EstateApplication;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.base.CommonSucceedPayActivity;
import com.dratavex.app.store.adapter.StoreOrderDetailsView;
import com.dratavex.app.store.entity.NearStoreOrderDetailsEntity;
import com.dratavex.app.store.entity.NearStoreOrderDetailsParseEntity;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.CommonUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 周边商家订单详情
 *
 */
public class NearStoreOrderDetailsActivity extends BaseActivity implements RequestCallback {
    @Bind(R.id.my_recycler_view)
    RecyclerView myRecyclerView;
    @Bind(R.id.textView_real_pay)
    TextView textViewRealPay;
    @Bind(R.id.bt_commit)
    Button btCommit;
    @Bind(R.id.tv_reload)
    TextView tvReload;
    @Bind(R.id.ll_net_work_parent)
    LinearLayout llNetWorkParent;
    @Bind(R.id.ll_loading)
    LinearLayout llLoading;

    /**
     * Request codes stored on the shared HttpRequest; the response callbacks switch on them to
     * choose how to parse the reply.
     */
    private final int TYPE_LOAD = 0;
    private final int TYPE_SIGN = 1;
    private final int TYPE_PAY = 2;

    private Activity activity;
    private RequestManager requestHelper;
    private HttpRequest requestTask;
    private String orderId;

    private StoreOrderDetailsView adapter;
    private NearStoreOrderDetailsEntity orderDetails;

    private OrderUpdateReceiver updateReceiver;
    /**
     * 是否更新了订单状态，如果是则返回上一页需要刷新
     */
    private boolean refreshNeeded;
    /**
     * 确认收货请求的url，在updateButtonByStatus中确定
     */
    private String actionUrl;

    /**
     * Views are bound before initView and loadOrderDetail, because both touch the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_store_order_commit);

        ButterKnife.bind(this);

        activity = this;
        initView();
        loadOrderDetail();
        // 动态注册订单更新的广播接收器
        registerUpdateReceiver();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Records that this page is in front and for which order. onPause clears both values, so
        // they hold only while the page is resumed.
        EstateApplication.getApplicationInstance().nearOrderDetailsShowing = true;
        userInfo.setPreferenceString("NEAR_ORDER_DETAILS_CURR_ORDER_ID", orderId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EstateApplication.getApplicationInstance().nearOrderDetailsShowing = false;
        userInfo.setPreferenceString("NEAR_ORDER_DETAILS_CURR_ORDER_ID", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // requestHelper exists only after the first sendRequest, hence the null check before
        // cancelling.
        if (requestHelper != null) {
            requestHelper.cancel();
        }
        // 注销订单更新的广播接收器
        unregisterReceiver(updateReceiver);
    }

    /**
     * 重写返回操作，如果状态发生了变化则在返回结果中通知上一界面进行相应更新
     */
    @Override
    public void onBackPressed() {
        Intent intent;
        // refreshNeeded is set only when a pay request returns a non-200 status. The caller then
        // gets RESULT_CANCELED with isRefresh=true rather than the default back result.
        if (refreshNeeded) {
            intent = new Intent();
            intent.putExtra("isRefresh", refreshNeeded);
            // 设置结果并销毁当前Activity，这样才能接到正确的返回结果
            this.setResult(RESULT_CANCELED, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private void registerUpdateReceiver() {
        updateReceiver = new OrderUpdateReceiver();
        IntentFilter filter = new IntentFilter("action_update_near_order_details_activity");
        CommonUtils.registerPrivateReceiver(this, updateReceiver, filter);
    }

    /**
     * 加载订单详情
     */
    public void loadOrderDetail() {
        // Chooses between the loading panel and the reload panel, but the request below is sent in
        // both cases.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            llLoading.setVisibility(View.GONE);
            llNetWorkParent.setVisibility(View.VISIBLE);
        } else {
            llLoading.setVisibility(View.VISIBLE);
            llNetWorkParent.setVisibility(View.GONE);
        }

        RequestParams params = HttpRequestHelper.getUserParams(activity);
        Intent intent = getIntent();
        int mid = userInfo.getMemberId();
        // orderId is read from the launching intent's cid on every load. The pay and sign requests
        // and onResume reuse this value.
        orderId = intent.getStringExtra("cid");
        params.put("cid", orderId);
        params.put("mid", mid + "");

        sendRequest(params, UrlData.URL_STORE_GET_ORDER_DETAILS, false, TYPE_LOAD);
    }

    private void initView() {
        initLeftButton();
        showTitleRes(R.string.order_detail);
        tvReload.setOnClickListener(this);
        btCommit.setOnClickListener(this);
    }

    /**
     * 根据订单状态来更新按钮
     *
     * @param status 订单状态
     * @return 是否显示按钮
     */
    private boolean updateButtonByStatus(String status) {
        boolean result = true;
        // Status "0" sets only the text and leaves actionUrl as it was. Statuses "1" and "2" set
        // the sign URL, which onClick then uses. Any other status hides the button, and nothing in
        // this class makes it visible again.
        switch (status) {
            case "0":
                // 没有付款
                btCommit.setText(R.string.now_pay);
                break;
            case "1":
            case "2":
                // 待确认收货
                btCommit.setText(R.string.confirm_goods);
                actionUrl = UrlData.URL_STORE_SIGN_ORDER;
                break;
            default:
                // 其他状态隐藏按钮
                btCommit.setVisibility(View.GONE);
                result = false;
        }

        return result;
    }

    /**
     * 点击事件
     *
     * @param v 触发事件的视图
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_commit:
                // While no status of 1 or 2 has set actionUrl, a click starts payment instead of
                // confirming receipt.
                if (CommonUtils.isBlank(actionUrl)) {
                    // 确认支付
                    requestPay();
                    break;
                }

                RequestParams params = HttpRequestHelper.getUserParams(activity);
                // Builds the JSON by hand; only orderId goes through JSONObject.quote. For
                // example, a user id of 42 and order "A1" give {"mid":42,"cid":"A1"}. Unlike the
                // load and pay requests, this sends the user id rather than the member id as mid.
                String data = "{\"mid\":" + userInfo.getUserId() + ",\"cid\":" +
                        JSONObject.quote(orderId) + "}";
                // The token is derived from the exact data string, so data must be sent unchanged
                // alongside it.
                String token = CommonUtils2.encryptParam(activity, data);
                params.put("data", data);
                params.put("token", token);

                sendRequest(params, actionUrl, true, TYPE_SIGN);
                break;
            case R.id.tv_reload:
                loadOrderDetail();
                break;
            default:
                break;
        }
    }

    /**
     * 提交支付
     */
    public void requestPay() {
        RequestParams params = HttpRequestHelper.getUserParams(activity);
        int mid = userInfo.getMemberId();
        params.put("mid", mid + "");
        params.put("cid", orderId);

        sendRequest(params, UrlData.URL_NEAR_STORE_CLILD_PAY, true, TYPE_PAY);
    }

    /**
     * 封装网络请求
     *
     * @param params  网络请求参数
     * @param url     请求路径
     * @param isPosst 是否显示子类加载动画
     */
    private void sendRequest(RequestParams params, String url, boolean isPosst, int requestCode) {
        // Both objects are created lazily and kept. Each call overwrites the single task's url,
        // params and loading flag rather than making a new one.
        if (requestHelper == null) {
            requestHelper = new RequestManager(activity, this);
        }
        if (requestTask == null) {
            requestTask = new HttpRequest(url, params, isPosst);
        } else {
            requestTask.setParams(params);
            requestTask.setUrl(url);
            requestTask.setShowLoading(isPosst);
        }
        // The code must be set on every send, because the reused task otherwise still carries the
        // previous request's code.
        requestTask.setRequestCode(requestCode);

        requestHelper.send(requestTask);
    }

    @Override
    public void onRequestFailed(HttpRequest request, String xml) {
        // Only a failed load changes the UI, by showing the reload panel. Failed sign and pay
        // requests leave the screen as it is.
        switch (request.getRequestCode()) {
            case TYPE_LOAD:
                llLoading.setVisibility(View.GONE);
                llNetWorkParent.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSucceeded(HttpRequest request, String xml) {
        Intent intent;
        NearStoreOrderDetailsParseEntity parseEntity;
        switch (request.getRequestCode()) {
            case TYPE_LOAD:
                parseEntity = JsonUtils.fromJson(xml, NearStoreOrderDetailsParseEntity.class);
                // Success requires a parsed body whose status is "200". Anything else shows the
                // reload panel, plus a toast when the server's info could be read.
                if (parseEntity != null && parseEntity.getStatus().equals("200")) {
                    orderDetails = parseEntity.getData();
                    updateButtonByStatus(orderDetails.getStatus());
                    // The adapter is built on the first successful load and afterwards only given
                    // the new order, so reloads reuse the same RecyclerView binding.
                    if (adapter == null) {
                        adapter = new StoreOrderDetailsView(activity, orderDetails, myRecyclerView);
                    } else {
                        adapter.setOrder(orderDetails);
                    }
                    llLoading.setVisibility(View.GONE);
                    // Prefixes the currency string to the pay price, e.g. the yuan resource
                    // followed by "12.50".
                    textViewRealPay.setText(getString(R.string.yuan) + orderDetails.getPayprice());
                } else {
                    llLoading.setVisibility(View.GONE);
                    llNetWorkParent.setVisibility(View.VISIBLE);
                    if (parseEntity != null) {
                        ToastUtil.showToast(activity, parseEntity.getInfo());
                    }
                }
                break;
            case TYPE_SIGN:
                try {
                    JSONObject json = new JSONObject(xml);
                    if (json != null) {
                        String status = json.getString("status");
                        String info = json.getString("info");
                        String deliver, orderIdd, paypricee, score;
                        // On "200" the cid, payprice and deliver keys must be present or getString
                        // throws a JSONException and nothing is opened. score is optional and
                        // defaults to "".
                        if (status.equals("200")) {
                            JSONObject jsonDetail = json.getJSONObject("data");
                            orderIdd = jsonDetail.getString("cid");
                            paypricee = jsonDetail.getString("payprice");
                            deliver = jsonDetail.getString("deliver");
                            score = jsonDetail.has("score") ? jsonDetail.getString("score") : "";
                            intent = new Intent(activity, CommonSucceedPayActivity.class);
                            intent.putExtra("orderid", orderIdd);
                            intent.putExtra("pay_price", paypricee);
                            intent.putExtra("type", 1);
                            intent.putExtra("from_type", 1);
                            intent.putExtra("orderType", deliver);
                            intent.putExtra("score", score);
                            // FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing
                            // CommonSucceedPayActivity instead of stacking a second one.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            // 操作成功后结束当前页面
                            finish();
                        }
                        // The server's info toast is shown whether or not the sign succeeded,
                        // including right after finish().
                        ToastUtil.showToast(activity, info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case TYPE_PAY:
                try {
                    JSONObject json = new JSONObject(xml);
                    String status = json.getString("status");
                    // A "200" reply opens the payment screen with the price as a double and the
                    // countdown as a long under "stime". This page stays open underneath.
                    if (status.equals("200")) {
                        // 订单获取成功
                        JSONObject jData = json.getJSONObject("data");
                        String orderIdd = jData.getString("cid");
                        double payPrice = jData.getDouble("payprice");
                        long time = jData.getLong("countdown");
                        intent = new Intent(activity, NearStoreOrderPayActivity.class);
                        intent.putExtra("orderid", orderIdd);
                        intent.putExtra("pay_price", payPrice);
                        intent.putExtra("stime", time);
                        startActivity(intent);
                    } else {
                        // 重新加载订单详情
                        loadOrderDetail();
                        refreshNeeded = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 接收订单更新的广播接收器
     */
    class OrderUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Stores the broadcast's cid, then reloads. loadOrderDetail re-reads orderId from the
            // launching intent before it builds the request.
            orderId = intent.getStringExtra("cid");
            loadOrderDetail();
        }
    }
}
