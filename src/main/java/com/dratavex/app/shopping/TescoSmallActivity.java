/*
 * Shows a two-column grid of goods for one category, with paging, sorting by popularity or price,
 * pull-to-refresh and a shopping-cart badge; the launching intent supplies the title and the
 * category id. Requests go through sendRequest tagged loadType, for page loads from loadData, or
 * moreType, for sort changes from sortBy. onRequestSuccess and onRequestFailed route on that tag,
 * and handleResponse fills the entities list the adapter shows. The fields page and sort carry the
 * current page and order from one call to the next. The cart badge is updated by fetchCartCount
 * and by a broadcast receiver registered in onCreate and unregistered in onDestroy.
 */
package com.dratavex.app.shopping;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.shopping.entity.SmallEntity;
import com.dratavex.app.shopping.entity.SmallParseEnity;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.helper.ApplyHelper;
import com.dratavex.utils.cart.CartCountCallbacks;
import com.dratavex.utils.magnarecyclerviewadapter.BaseListAdapter;
import com.dratavex.widget.MyFootXRecycler;
import com.dratavex.widget.ptrputorefresh.MyPrtPutoRefresh;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 二级 商品列表
 */
public class TescoSmallActivity extends BaseActivity implements RequestCallback {

    /**
     * Filled by the generated ViewBinder when ButterKnife.bind runs in onCreate; renaming a bound
     * field needs the same change in the binder.
     */
    @Bind(R.id.img_price)
    ImageView imgPrice;
    @Bind(R.id.tv_reload)
    TextView tvReload;
    @Bind(R.id.ll_net_work_parent)
    LinearLayout llNetWorkParent;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.rl_shopping_cart)
    RelativeLayout rlShoppingCart;
    @Bind(R.id.ll_sort_moods)
    LinearLayout llSortMoods;
    @Bind(R.id.ll_sort_pirce)
    LinearLayout llSortPirce;
    @Bind(R.id.img)
    ImageView img;
    private String name;
    /**
     * Sent as type_id with every request through createParams; null if the intent had no type_id
     * extra.
     */
    private String typeId;
    /**
     * The same instance is handed to the adapter in initViews, and handleResponse edits it in
     * place before notifying, so replacing it with a new list would leave the adapter showing the
     * old one.
     */
    private List<SmallEntity> entities;
    /**
     * Picks the direction of the next price tap: false gives sort_price_down and flips to true, so
     * the next tap gives sort_price_up. A popularity tap sets it back to false.
     */
    private boolean sortToggle = false;
    @Bind(R.id.textView_noOrderMsg)
    TextView textViewNoOrderMsg;
    @Bind(R.id.ll_no_data_parent)
    LinearLayout llNoDataParent;
    @Bind(R.id.my_recycler_view)
    MyFootXRecycler myRecyclerView;
    @Bind(R.id.ptr_fragme_layout)
    MyPrtPutoRefresh ptrFragmeLayout;
    private CartCountReceiver cartReceiver;
    private RequestManager requestManager;
    private Activity activity;
    /**
     * Page of the list on screen. handleResponse treats 0 as "replace the list" and steps it back
     * by one when a later page fails or comes back empty. loadData steps it back when a later page
     * cannot be sent for lack of a network.
     */
    int page;
    /**
     * final fields set from constants are compile-time constants, which lets the request-type
     * switches use them as case labels.
     */
    private final int loadType = 1;
    private final int moreType = 2;
    private BaseListAdapter<SmallEntity> adapter;
    /**
     * Order codes sent as the order parameter; updateSortIcon also switches on them to choose the
     * price icon.
     */
    private final String sort_default = "1";
    private final String sort_price_up = "2";
    private final String sort_price_down = "3";
    private String sort = sort_default;
    DecimalFormat priceFormat;
    @Bind(R.id.ll_loading)
    LinearLayout llLoading;

    /**
     * initViews must run before loadData, since it creates the list and adapter that
     * handleResponse fills. The receiver registered by registerCartReceiver is unregistered in
     * onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind has to follow setContentView, because it looks the views up in the
        // layout just inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tesco_small);
        ButterKnife.bind(this);
        activity = this;
        // getStringExtra gives null for a missing extra; name becomes the title and typeId goes
        // into every request.
        Intent i = getIntent();
        name = i.getStringExtra("name");
        typeId = i.getStringExtra("type_id");
        /*初始化布局*/
        initViews();
        /*加载商品清单*/
        loadData(true, 0);
        /*绑定*/
        bindListeners();
        registerCartReceiver();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the manager of the latest request is held here, because sendRequest creates a new
        // one on each call.
        if (requestManager != null) {
            requestManager.cancel();
        }
        // cartReceiver is set here because onCreate always calls registerCartReceiver.
        unregisterReceiver(cartReceiver);
    }

    /**
     * CartCountReceiver reads the shopping_count extra of broadcasts that carry this action.
     */
    private void registerCartReceiver() {
        cartReceiver = new CartCountReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_refresh_tesco_shopping_cart_num");
        CommonUtils.registerPrivateReceiver(activity, cartReceiver, filter);
    }

    private void initViews() {
        /*设置title的name*/
        showTitleText(name);
        /*设置左侧按钮*/
         initLeftButton();
        /*设置布局的监听*/
        llSortMoods.setOnClickListener(this);
        llSortPirce.setOnClickListener(this);
        tvReload.setOnClickListener(this);
        rlShoppingCart.setOnClickListener(this);
        textViewNoOrderMsg.setText(R.string.no_commodity_information);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        myRecyclerView.setLayoutManager(gridLayoutManager);
        // Keeps an existing list, so that the adapter and handleResponse share a single instance.
        if (entities == null) {
            entities = new ArrayList<>();
        }
        String yuan = activity.getString(R.string.yuan);
        priceFormat = CommonUtils.getDecimalFormat();

        adapter = new SmallItemAdapter(this, R.layout.item_search_shop, entities, yuan);

        myRecyclerView.setAdapter(adapter);
    }

    /**
     * 依照价格升降排序
     */
    private void sortBy(boolean isPriceOrder) {
        RequestParams params = createParams();
        // A sort change restarts at page 0 and is sent as moreType, so handleResponse clears the
        // list and scrolls back to the top.
        page = 0;
        sort = sort_default;
        if (!isPriceOrder) {
            sortToggle = false;
        } else {
            // Example: first price tap, toggle false, gives sort "3" and toggle true; second tap
            // gives "2" and toggle false; a popularity tap between them gives "1", so the next
            // price tap gives "3" again.
            sort = sortToggle ? sort_price_up : sort_price_down;
            sortToggle = !sortToggle;
        }
        params.put("order", sort);
        params.put("page", page + "");
        // Unlike loadData, this does no network check and shows no loading view; on failure
        // onRequestFailed only shows a toast and keeps the current list.
        sendRequest(params, moreType, false);
    }

    /**
     * 共有参数
     */
    private RequestParams createParams() {
        RequestParams params = HttpRequestHelper.getUserParams(activity);
        params.put("type_id", typeId);
        return params;
    }

    /**
     * 通过一个Object判断跳转页面并携带参数
     */
    private void openProduct(Object tag) {
        // The empty default means a tag that is not a SmallEntity, or one whose id is blank, opens
        // nothing.
        String serviceType = "";
        if (tag instanceof SmallEntity) {
            serviceType = ((SmallEntity) tag).getId();
        }
        if (!CommonUtils.isBlank(serviceType)) {
            ApplyHelper.openGoodsDetail(activity, serviceType);
        }
    }

    /**
     * 加载商品列表
     */
    void loadData(boolean showProgress, int pageNum) {
        // Offline on the first page, the loading view gives way to the network panel, whose reload
        // button calls loadData(true, 0). Offline on a later page, only the load-more footer is
        // ended.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            if (pageNum == 0) {
                llLoading.setVisibility(View.GONE);
                llNetWorkParent.setVisibility(View.VISIBLE);
                return;
            }
            myRecyclerView.loadMoreComplete();
            if (page > 0) {
                page--;
            }
            return;
        } else {
            if (llNetWorkParent.getVisibility() == View.VISIBLE) {
                llNetWorkParent.setVisibility(View.GONE);
            }
        }
        // The loading view shown here is hidden again by handleResponse or by onRequestFailed.
        if (showProgress) {
            llLoading.setVisibility(View.VISIBLE);
        }

        RequestParams params = createParams();
        // The request uses pageNum, but handleResponse decides between replace and append from the
        // field page, so the two must agree for a response to land right.
        params.put("page", pageNum + "");
        params.put("order", sort);
        sendRequest(params, loadType, false);
        // The cart count is fetched again only with first-page loads.
        if (pageNum == 0) {
            fetchCartCount();
        }
    }

    /**
     * 发送请求
     *
     * @param requestType 请求类型
     * @param cached      是否缓存
     */
    private void sendRequest(RequestParams params, int requestType, boolean cached) {
        HttpRequest request = new HttpRequest(UrlData.URL_TESCO_SMALL, params, cached);
        request.setRequestType(requestType);
        // A new manager each time; the field keeps the latest one for onDestroy to cancel.
        requestManager = new RequestManager(activity, this);
        requestManager.execute(request);
    }

    @Override
    public void onRequestFailed(HttpRequest request, String error) {
        // A failed page load swaps the loading view for the network panel; a failed sort change
        // only shows a toast.
        switch (request.getRequestType()) {
            case loadType:
                llLoading.setVisibility(View.GONE);
                llNetWorkParent.setVisibility(View.VISIBLE);
                break;
            case moreType:
                ToastUtils.showToast(activity, R.string.network_is_busy);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSuccess(HttpRequest request, String response) {
        switch (request.getRequestType()) {
            case loadType:
                // loadType responses replace or append according to page; moreType responses
                // always reset the list.
                handleResponse(response, false);
                break;
            case moreType:
                handleResponse(response, true);
                break;
        }
    }

    /**
     * 处理返回
     */
    private void handleResponse(String response, boolean resetList) {
        SmallParseEnity parseEnity = JsonUtils.fromJson(response, SmallParseEnity.class);
        // Success needs a parsed body with status "200"; a null parse or any other status takes
        // the else branch.
        if (parseEnity != null && parseEnity.getStatus().equals("200")) {

            if (llNoDataParent.getVisibility() == View.VISIBLE)
                llNoDataParent.setVisibility(View.GONE);
            rlShoppingCart.setVisibility(View.VISIBLE);
            llLoading.setVisibility(View.GONE);

            List<SmallEntity> entityList = parseEnity.getList();
            // Example: page 0 clears the list before adding; page 2 with no items steps page back
            // to 1, shows "no more", marks the end and returns without notifying; page 2 with
            // items ends the footer and appends.
            if (page == 0) {
                entities.clear();
                myRecyclerView.setIsnomore(false);
            } else if (entityList.size() == 0) {
                page--;
                ToastUtils.showToast(activity, R.string.no_more_data);
                myRecyclerView.setIsnomore(true);
                return;
            } else {
                myRecyclerView.loadMoreComplete();
                myRecyclerView.setIsnomore(false);
            }

            // For a sort change this clears again and scrolls to the top, so the new order never
            // mixes with the old rows.
            if (resetList) {
                myRecyclerView.scrollToPosition(0);
                entities.clear();
                myRecyclerView.setIsnomore(false);
            }
            entities.addAll(entityList);
            adapter.notifyDataSetChanged();
            // The icon changes only after a successful load, so it matches the order of the rows
            // on screen.
            updateSortIcon();
            if (ptrFragmeLayout.isRefreshing()) {
                ptrFragmeLayout.refreshComplete();
            }
            // Load-more is switched on after a successful response.
            myRecyclerView.setLoadingMoreEnabled(true);
        } else {
            // On failure the server's info is shown as a toast, the empty panel appears only for
            // page 0, and the cart button is shown anyway.
            if (parseEnity != null) {
                ToastUtils.showToast(activity, parseEnity.getInfo());
            }
            if (page == 0 && llNoDataParent.getVisibility() == View.GONE) {
                llNoDataParent.setVisibility(View.VISIBLE);
                llLoading.setVisibility(View.GONE);
            }
            rlShoppingCart.setVisibility(View.VISIBLE);
            if (page > 0) {
                page--;
                myRecyclerView.loadMoreComplete();
            }
        }
    }

    private void updateSortIcon() {
        switch (sort) {
            case sort_price_up:
                imgPrice.setImageResource(R.drawable.icon_low_price);
                break;
            case sort_price_down:
                imgPrice.setImageResource(R.drawable.icon_high_price);
                break;
            case sort_default:
                imgPrice.setImageResource(R.drawable.icon_sort_default);
                break;
        }
    }

    private void fetchCartCount() {
        // Asks for the current cart count; SmallCountUpdater receives this activity.
        CartCountCallbacks.requestCartCount(activity, new SmallCountUpdater(this));
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        ptrFragmeLayout.setPtrHandler(new SmallPullRefreshHandler(this, activity));
        myRecyclerView.setLoadingListener(new SmallLoadMoreHandler(this));
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's handling runs before the cases below.
        super.onClick(v);
        switch (v.getId()) {
            // A view with id parent carries its item as its tag; openProduct opens details only
            // for a SmallEntity with a non-blank id.
            case R.id.parent:
                openProduct(v.getTag());
                break;
            case R.id.ll_sort_moods:
                sortBy(false);
                break;
            case R.id.ll_sort_pirce:
                sortBy(true);
                break;
            case R.id.tv_reload:
                // Reload repeats the first-page load with the loading view shown.
                loadData(true, 0);
                break;
            case R.id.rl_shopping_cart:
                startActivity(new Intent(activity, TescoShoppingCartActivity.class));
                break;
        }
    }

    /**
     * 接收广播接收者
     */
    class CartCountReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent data) {
            // Example: no extra fetches the count again; "0" hides the badge; "5" shows the badge
            // with 5.
            String countStr = data.getStringExtra("shopping_count");
            if (countStr == null) {
                fetchCartCount();
            } else if (countStr.equals("0")) {
                if (tvCount.getVisibility() == View.VISIBLE) {
                    tvCount.setVisibility(View.GONE);
                }
            } else {
                tvCount.setText(countStr);
                if (tvCount.getVisibility() == View.GONE) {
                    tvCount.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
