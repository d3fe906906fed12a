/*
 * Shows the top-level category list as a vertical list, loaded in a single request with no paging.
 * loadData sends the request, and onRequestSuccess passes the body to handleResponse. On the first
 * success handleResponse builds a SortListManager with the recycler view, and on later successes
 * it passes the new data to that manager through updateSorts. Both callbacks end a pull-to-refresh
 * that is running, and the reload button calls loadData again.
 */
package com.dratavex.app.shopping;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.shopping.adapter.SortListManager;
import com.dratavex.app.shopping.entity.SortParseEntity;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.ptrputorefresh.MyPrtPutoRefresh;
import com.loopj.android.http.RequestParams;

/**
 * 一级分类
 */
public class TescoSortActivity extends BaseActivity implements RequestCallback {

    @Bind(R.id.tv_reload)
    TextView tvReload;
    @Bind(R.id.ll_net_work_parent)
    LinearLayout llNetWorkParent;
    @Bind(R.id.textView_noOrderMsg)
    TextView textViewNoOrderMsg;
    @Bind(R.id.ll_no_data_parent)
    LinearLayout llNoDataParent;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.my_ptr_puto_referesh)
    MyPrtPutoRefresh myPtrPutoReferesh;
    private Activity activity;
    /**
     * Holds the latest request manager so onDestroy can cancel it.
     */
    private RequestManager request;
    /**
     * Null until the first successful response builds it.
     */
    private SortListManager adapter;

    /**
     * initViews sets the title and list layout before loadData runs. Pull-to-refresh is
     * attached last, in setRefreshHandler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tesco_sort);
        ButterKnife.bind(this);
        activity = this;
        /*初始化左上侧*/
        initViews();
        /*加载分类*/
        loadData(false);
        /*布局视图的相关的东西 初始化一下*/
        setRefreshHandler();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.cancel();
        }
    }
    /*初始化左上侧*/
    private void initViews() {
        showTitleRes(R.string.sort);
       initLeftButton();

        tvReload.setOnClickListener(this);
        textViewNoOrderMsg.setText(R.string.no_classified_information);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * 加载Sort
     */
    void loadData(boolean showProgress) {
        // showProgress shows no progress view here; it only decides whether the network check runs
        // and whether the request may be cached.
        if (!showProgress) {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                llNetWorkParent.setVisibility(View.VISIBLE);
                return;
            }
            llNetWorkParent.setVisibility(View.GONE);
        }
        request = new RequestManager(activity, this);
        RequestParams params = HttpRequestHelper.getUserParams(activity);
        // cached is !showProgress: loadData(false), used by onCreate and reload, checks the
        // network first and asks for a cacheable request, while loadData(true) skips the check and
        // asks for an uncached one.
        HttpRequest req = new HttpRequest(UrlData.URL_TESCO_SORT, params, !showProgress);
        request.execute(req);
    }

    @Override
    public void onRequestFailed(HttpRequest request, String error) {
        // Any failure shows a toast and ends the refresh, but it leaves the network and empty
        // panels as they were.
        ToastUtils.showToast(activity, R.string.network_is_error);
        if (myPtrPutoReferesh.isRefreshing()) {
            myPtrPutoReferesh.refreshComplete();
        }
    }

    @Override
    public void onRequestSuccess(HttpRequest request, String response) {
        handleResponse(response);
    }

    /**
     * 处理服务端的返回数据
     */
    private void handleResponse(String response) {
        SortParseEntity entity = JsonUtils.fromJson(response, SortParseEntity.class);
        if (entity != null && entity.getStatus().equals("200")) {
            if (llNoDataParent.getVisibility() == View.VISIBLE)
                llNoDataParent.setVisibility(View.GONE);
            if (adapter == null) {
                // The first success hands the data and the recycler view to a new SortListManager;
                // later successes reuse it so there is only one instance.
                adapter = new SortListManager(entity.getData(), activity, mRecyclerView);
            } else {
                adapter.updateSorts(entity.getData());
            }
            if (myPtrPutoReferesh.isRefreshing()) {
                myPtrPutoReferesh.refreshComplete();
            }
        } else {
            if (entity != null) {
                // The empty-string prefix turns a null info into the text "null" rather than
                // passing null to the toast.
                ToastUtils.showToast(activity,"" +  entity.getInfo());
            }
            // A failed status shows the empty panel but keeps any list already shown.
            if (llNoDataParent.getVisibility() == View.GONE)
                llNoDataParent.setVisibility(View.VISIBLE);
            if (myPtrPutoReferesh.isRefreshing()) {
                myPtrPutoReferesh.refreshComplete();
            }
        }
    }

    private void setRefreshHandler() {
        // Attached after the first loadData; SortPullRefreshHandler receives this activity.
        myPtrPutoReferesh.setPtrHandler(new SortPullRefreshHandler(this, activity));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Reload repeats the call from onCreate, network check included.
            case R.id.tv_reload:
                loadData(false);
                break;
        }
    }
}
