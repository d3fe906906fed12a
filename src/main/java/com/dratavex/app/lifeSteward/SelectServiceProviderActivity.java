/*
 * Shows a paged, pull-to-refresh list of shops for one business type, taken from the intent, and
 * opens ChooseServiceContentActivity for the tapped shop. loadShops posts the estate id, type id
 * and pageIndex to the shop URL through one reused HttpRequest. onRequestSuccess hands the parsed
 * list to updateList, which clears the list on page 0 and advances pageIndex after each non-empty
 * page. ServiceProviderScrollListener calls loadShops when the list end is reached and writes
 * scroll counts into package-private fields. onRequestFinish hides the loading indicators whatever
 * the result.
 */
package com.dratavex.app.lifeSteward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.lifeSteward.adapter.ProviderAdapter;
import com.dratavex.app.lifeSteward.entity.SelectServiceProviderEntity;
import com.dratavex.app.lifeSteward.entity.SelectServiceProviderResponseEntity;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestManager;
import com.dratavex.http.RequestCallback;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/***
 * 生活管家-选择商家
 *
 */
public class SelectServiceProviderActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RequestCallback {

    public static final String TAG = "SelectServiceProviderActivity";

    @Bind(R.id.refreshListView_list)
    PullToRefreshListView refreshListView;
    @Bind(R.id.ll_loading)
    LinearLayout loadingLayout;
    @Bind(R.id.linearLayout_loading)
    LinearLayout linearLayoutLoading;
    @Bind(R.id.textView_no_data_msg)
    TextView textViewNoDataMsg;
    @Bind(R.id.tv_reload)
    TextView tvReload;
    @Bind(R.id.ll_net_work_parent)
    LinearLayout llNetWorkParent;

    /**
     * Self-reference set in onCreate and used as the Context for request parameters and the
     * RequestManager.
     */
    private Activity activity;
    /**
     * updateList clears and appends to this one instance, which initViews gives to the adapter,
     * rather than replacing it.
     */
    private ArrayList<SelectServiceProviderEntity> serviceProviderList;
    private LoadingDialog progressDialog;
    private ProviderAdapter adapter;

    /**
     * The ListView inside refreshListView; the item-click listener, scroll listener, footer and
     * adapter are all attached to it.
     */
    ListView listView;
    /**
     * Progress bar in the footer row, shown while a further page loads and hidden when a load
     * ends.
     */
    ProgressBar footerProgressBar;

    /**
     * visibleItemCount, totalItemCount and firstVisibleItem are copied from the latest onScroll
     * call. The idle handler compares the first two to tell whether the list fits on one screen.
     */
    int visibleItemCount;
    int totalItemCount;
    /**
     * Top offset of the first visible row, recorded each time scrolling stops.
     */
    int listScrollTop;

    int firstVisibleItem;
    /**
     * Next page to request; 0 means the next non-empty reply replaces the list. It advances only
     * after a non-empty page arrives, and onRestart resets it to 0.
     */
    int pageIndex;
    /**
     * Created on the first send; onDestroy cancels everything it runs.
     */
    private RequestManager requestClient;
    /**
     * One request object reused for every send, with its params, url, cache flag and type
     * overwritten each time.
     */
    private HttpRequest currentRequest;

    private final int stateIdle = 0;
    private final int stateLoading = 1;

    private String businessType = "";
    /**
     * Sent as mod_id with every load and passed to the adapter and the next screen. It stays empty
     * when the extra is absent.
     */
    private String businessTypeId = "";

    /*
     * 生命周期
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_service_provider);
        ButterKnife.bind(this);
        activity = this;
        progressDialog = new LoadingDialog(this);
        if (getIntent().hasExtra("business_type")) {
            businessType = getIntent().getStringExtra("business_type");
        }
        if (getIntent().hasExtra("business_type_id")) {
            businessTypeId = getIntent().getStringExtra("business_type_id");
        }
        // initViews must run first: the two lines below use footerProgressBar, which it creates.
        initViews();

        // The first page shows the full-screen loading layout instead of the footer bar.
        footerProgressBar.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadShops();

    }

    /**
     * 无数据显示重新加载按钮
     */
    private void showReloadPanel() {
        // Swaps the loading layout for the reload panel. This is called only when a shop-list
        // request fails outside a pull refresh.
        llNetWorkParent.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Returning to the screen reloads from page 0, so the next non-empty reply replaces the
        // old rows. An empty reply leaves them in place.
        pageIndex = 0;
        loadShops();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // requestClient stays null when no request was ever sent.
        if (requestClient != null) {
            requestClient.cancelAll();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            // Retry loads the same pageIndex again, since pageIndex only advances after a
            // successful non-empty page.
            case R.id.tv_reload:// 点击重新加载
                loadShops();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化试图
     */
    private void initViews() {
        initLeftButton();
        showTitleRes(R.string.select_service_provider);
        tvReload.setOnClickListener(this);
        // getRefreshableView returns the plain ListView inside the pull-to-refresh wrapper.
        listView = refreshListView.getRefreshableView();
        listView.setOnItemClickListener(this);
        setScrollListener();
        setRefreshListener();
        listView.setOnItemClickListener(this);

        // The footer row counts in the list's total. The scroll listener therefore sees the last
        // position only when the footer itself is visible.
        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_loading_layout, null);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.footer_load_pb);

        listView.addFooterView(footerView);
        // 适配器初始化
        serviceProviderList = new ArrayList<>();
        adapter = new ProviderAdapter(this, listView, serviceProviderList, businessTypeId);
        listView.setAdapter(adapter);
    }

    /**
     * 设置滑动事件监听
     */

    private void setScrollListener() {
        listView.setOnScrollListener(new ServiceProviderScrollListener(this));

    }

    /**
     * 设置下来刷新事件监听
     */
    private void setRefreshListener() {
        refreshListView.setOnRefreshListener(new RefreshListener(this));
    }

    /**
     * 更新商家数据
     *
     * @param list 返回的商家数据
     */
    private void updateList(ArrayList<SelectServiceProviderEntity> list) {
        // An empty page leaves both the list and pageIndex unchanged; only the progress indicators
        // are stopped.
        if (list.isEmpty()) {
            loadingLayout.setVisibility(View.GONE);
            if (refreshListView.isRefreshing()) {
                refreshListView.onRefreshComplete();
            }
            footerProgressBar.setVisibility(View.GONE);

        } else {
            // Page 0 replaces the list. For example, after onRestart sets pageIndex to 0, a reply
            // of 10 shops clears the old rows and shows the 10, and pageIndex becomes 1.
            if (pageIndex == 0) {
                serviceProviderList.clear();
            }
            pageIndex++;
            serviceProviderList.addAll(list);
            adapter.notifyDataSetChanged();
        }
        loadingLayout.setVisibility(View.GONE);
    }

    public void loadShops() {
        // Offline, only a toast is shown and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, R.string.network_is_disabled);
        } else {

            // The shared user parameters are extended with eid (the user's estate id), mod_id (the
            // business type) and page (the current pageIndex). Request type 0 routes the reply to
            // the shop-list branches of the callbacks.
            RequestParams params = HttpRequestHelper.getUserParams(activity);
            params.put("eid", userInfo.getEstateId() + "");
            params.put("mod_id", businessTypeId);
            params.put("page", pageIndex + "");
            sendRequest(params, UrlData.URL_GET_SHOPS, false, 0);
        }
    }

    /**
     * 发送网络请求
     *
     * @param params      请求参数
     * @param url         请求路径
     * @param isCache     是否存储缓存
     * @param requestType 请求类别，用于成功后处理结果
     */
    private void sendRequest(RequestParams params, String url, boolean isCache, int requestType) {

        if (requestClient == null) {
            // The manager reports back to this activity through the RequestCallback methods below.
            requestClient = new RequestManager(activity, this);
        }
        // After the first call the same HttpRequest is reused, its fields overwritten instead of a
        // new object being built.
        if (currentRequest == null) {
            currentRequest = new HttpRequest(url, params, isCache);
        } else {
            currentRequest.setParams(params);
            currentRequest.setUrl(url);
            currentRequest.setUseCache(isCache);
        }

        // This type comes back through request.getRequestType() in the callbacks, and only type 0
        // is acted on.
        currentRequest.setRequestType(requestType);
        requestClient.execute(currentRequest);

    }

    @Override
    public void onRequestStart(HttpRequest request) {

    }

    @Override
    public void onRequestFailed(HttpRequest request, String msg) {
        // On a shop-list failure during a pull refresh, only the refresh spinner is closed.
        // Otherwise the reload panel replaces the loading layout, whichever page was loading.
        switch (request.getRequestType()) {
            case 0:
                ToastUtil.showToast(this, R.string.get_data_error);
                loadingLayout.setVisibility(View.GONE);
                footerProgressBar.setVisibility(View.GONE);
                if (refreshListView.isRefreshing()) {
                    refreshListView.onRefreshComplete();
                } else {
                    showReloadPanel();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestSuccess(HttpRequest request, String result) {
        switch (request.getRequestType()) {

            case 0: {
                SelectServiceProviderResponseEntity responseEntity = SelectServiceProviderResponseEntity
                        .getIntance(result);

                // An unparseable reply is ignored here.
                if (responseEntity != null) {
                    // Status 200 hides the no-data message and passes the list on. Any other
                    // status counts as no data: on page 0 the message is shown, on later pages a
                    // no-more-data toast.
                    if ("200".equals(responseEntity.getStatus())) {
                        textViewNoDataMsg.setVisibility(View.GONE);
                        updateList(responseEntity.getData());

                    } else {
                        if (pageIndex == 0) {

                            textViewNoDataMsg.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtil.showToast(this, R.string.no_more_data);
                        }

                        footerProgressBar.setVisibility(View.GONE);

                    }
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFinish(HttpRequest request) {
        // Hides both loading indicators and closes a running pull refresh, whatever the request
        // type.
        loadingLayout.setVisibility(View.GONE);
        footerProgressBar.setVisibility(View.GONE);
        if (refreshListView.isRefreshing()) {
            refreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is not a shop row, so positions shift by one: tapping position 3 opens the
        // shop at index 2.
        if (position > 0) {
            int clickPosition = position - 1;
            try {
                // A tap on the footer gives an index equal to the list size. The get then throws,
                // and the catch logs it instead of opening a screen.
                SelectServiceProviderEntity serviceEntity = serviceProviderList.get(clickPosition);
                Intent intent = new Intent(this, ChooseServiceContentActivity.class);
                LogUtils.debug(TAG + "-businessMode-", businessTypeId);
                LogUtils.debug(TAG + "-SHOP_ID-", serviceEntity.getChild_shopid());
                // The next screen receives the type id, the shop id and the shop's start and end
                // times.
                intent.putExtra("mod_id", businessTypeId);
                intent.putExtra("shop_id", serviceEntity.getChild_shopid());
                intent.putExtra("start_time", serviceEntity.getStart_time());
                intent.putExtra("end_time", serviceEntity.getEnd_time());
                startActivity(intent);
            } catch (Exception e) {
                LogUtils.debug(TAG + "-点击-", e.getMessage());
            }

        }
    }

}
