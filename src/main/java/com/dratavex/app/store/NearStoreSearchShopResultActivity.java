/*
 * Shows merchant results for a keyword received in the intent, loading them page by page over the
 * network into one list shared with an adapter. onCreate binds the views, builds the list, adapter
 * and footer, attaches helper listener objects that receive this activity, and requests the first
 * page. RequestManager reports back through onSuccess or onFailure. Those callbacks switch between
 * the loading, no-network and no-data panels, end any pull-to-refresh, and step pageIndex back
 * when a later page fails or comes back empty. Every exit goes through onBackPressed, which hands
 * searchFlag to the caller.
 */
package com.dratavex.app.store;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.store.entity.NearStoreSearchShopEntity;
import com.dratavex.app.store.entity.NearStoreSearchShopParseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.adapter.BaseListAdapter;
import com.dratavex.utils.cart.CartCountCallbacks;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides receiving request results, the activity is passed as the click listener for the header
 * views in initViews. onClick must therefore handle each id registered there.
 */
public class NearStoreSearchShopResultActivity extends BaseActivity implements RequestCallback {
    @Bind(R.id.img_return)
    ImageButton imgReturn;

    @Bind(R.id.tv_search_type)
    TextView tvSearchType;

    @Bind(R.id.img_select)
    ImageView imgSelect;

    @Bind(R.id.ll_search_type)
    LinearLayout llSearchType;

    @Bind(R.id.ed_search)
    EditText edSearch;

    @Bind(R.id.lv_refresh)
    PullToRefreshListView lvRefresh;

    @Bind(R.id.tv_reload)
    TextView tvReload;

    @Bind(R.id.ll_net_work_parent)
    LinearLayout llNetWorkParent;

    @Bind(R.id.textView_noOrderMsg)
    TextView textViewNoOrderMsg;

    @Bind(R.id.ll_no_data_parent)
    LinearLayout llNoDataParent;

    @Bind(R.id.tv_count)
    TextView tvCount;

    @Bind(R.id.rl_shopping_cart)
    RelativeLayout rlShoppingCart;

    @Bind(R.id.tv_no_data_hint)
    TextView tvNoDataHint;

    @Bind(R.id.ll_loading)
    LinearLayout llLoading;

    /**
     * Spinner in the list footer. It is hidden whenever a later-page load ends.
     */
    ProgressBar footerProgress;
    /**
     * The adapter holds this same instance. The response handler changes it only through clear and
     * addAll followed by notifyDataSetChanged, so it must never be reassigned.
     */
    private List<NearStoreSearchShopEntity> shopList;
    /**
     * Replaced by a new RequestManager on every load, so onDestroy calls cancelRequests only on
     * the most recent one.
     */
    private RequestManager netClient;
    private ListView listView;
    Activity context;
    private final int requestCode = 121;
    /**
     * Zero means the first page. When a later-page load fails, gets a non-"200" status or returns
     * no rows, the handlers subtract one, so 2 becomes 1.
     */
    int pageIndex;
    String keyword;
    /**
     * Sent back under DATA_KEY. It stays true by default and becomes false when the search box is
     * tapped.
     */
    private boolean searchFlag = true;
    /**
     * Sent as the type parameter of every request; being final, it never changes on this screen.
     */
    private final String searchType = "2";
    BaseListAdapter adapter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search_shop_reesult);
        context = this;
        ButterKnife.bind(this);
        // If the extra is absent, keyword is null, and that null flows unchanged into the search
        // box, the hint text and the request.
        keyword = getIntent().getStringExtra("content");
        // Order matters: initViews sets listView and the adapter, which setListeners and
        // the response handler rely on, so both must run before loadShops.
        initViews();
        setListeners();
        loadShops(true, 0);
    }

    /**
     * Any result, whatever its request or result code, also closes this screen. It forwards the
     * returned DATA_KEY flag, or true when no data came back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            searchFlag = true;
        } else {
            searchFlag = data.getBooleanExtra("DATA_KEY", true);
        }
        onBackPressed();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (netClient != null) {
            netClient.cancelRequests();
        }
    }
    /**
     * Refreshes the cart count each time the screen returns to the foreground, such as after the
     * cart screen opened from here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadCurrentCity();
    }
    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("DATA_KEY", searchFlag);
        // The result code is RESULT_CANCELED on every path, so the caller can tell outcomes apart
        // only through DATA_KEY.
        setResult(Activity.RESULT_CANCELED, data);
        finish();
    }
    private void initViews() {
        edSearch.setText(keyword);
        listView = lvRefresh.getRefreshableView();
        tvSearchType.setText(R.string.merchant);
        imgReturn.setOnClickListener(this);
        llSearchType.setOnClickListener(this);
        // Because the box cannot take focus, tapping it reaches onClick instead of starting an
        // edit, and this screen closes with searchFlag false.
        edSearch.setFocusable(false);
        edSearch.setOnClickListener(this);
        tvReload.setOnClickListener(this);
        rlShoppingCart.setOnClickListener(this);
        String address = userInfo.getAddress();
        textViewNoOrderMsg.setText(getString(R.string.search_no_data_hint, address));
        // The keyword fills the placeholder of search_no_data_hint_two, and the merchant label is
        // appended after the formatted text.
        tvNoDataHint.setText(getString(R.string.search_no_data_hint_two, keyword) + getString(R.string.merchant));
        tvNoDataHint.setVisibility(View.VISIBLE);
        if (shopList == null) {
            shopList = new ArrayList<NearStoreSearchShopEntity>();
        }
        adapter = new ShopSearchResultAdapter(this,context,shopList,R.layout.item_search_goods);
        listView.setAdapter(adapter);
        View footerView = getLayoutInflater().inflate(R.layout.footer_loading_layout, null, false);
        footerProgress = (ProgressBar) findView(footerView, R.id.footer_load_pb);
        // The footer is not selectable, so taps on the spinner row are not reported as item
        // clicks.
        listView.addFooterView(footerView, null, false);
    }
    public void setListeners() {
        lvRefresh.setOnRefreshListener(new ShopSearchRefreshListener(this));
        listView.setOnItemClickListener(new ShopSearchItemClickListener(this));
        listView.setOnScrollListener(new ShopSearchScrollListener(this));
    }
    @Override
    public void onClick(View view) {
        // tv_reload resets pageIndex to 0 before asking for the first page again, so the handlers
        // treat the reply as a fresh list.
        switch (view.getId()) {
            case R.id.tv_reload:
                pageIndex = 0;
                loadShops(true, 0);
                break;
            case R.id.rl_shopping_cart:
                startActivity(new Intent(context, NearStoreShoppingCartActivity.class));
                break;
            case R.id.img_return:
                searchFlag = true;
                onBackPressed();
                break;
            case R.id.ll_search_type:
                showSearchTypeMenu(view);
                break;
            case R.id.ed_search:
                searchFlag = false;
                onBackPressed();
                break;
        }
    }
    /**
     * The arrow rotates and keeps its end state because of setFillAfter. Passing true as the
     * fourth constructor argument makes the popup focusable, so back or an outside tap closes it.
     * The background drawable is what lets older Android versions dismiss it on outside touches.
     * The commodity and merchant rows get different listeners, and a dismiss listener receives
     * this activity.
     */
    private void showSearchTypeMenu(View parent) {
        final Animation anim = AnimationUtils.loadAnimation(context, R.anim.up_rotatee);
        anim.setFillAfter(true);
        imgSelect.startAnimation(anim);
        View fastQueryWindow = LayoutInflater.from(context).inflate(R.layout.dialog_search_type, null, false);
        final PopupWindow popWindow = new PopupWindow(fastQueryWindow, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popWindow.setTouchable(true);
        popWindow.setBackgroundDrawable(new PaintDrawable());
        popWindow.setAnimationStyle(R.style.showSelectorSearchTypeAnim);
        popWindow.showAsDropDown(parent);
        fastQueryWindow.findViewById(R.id.tv_commodity).setOnClickListener(new ShopSearchTypeClickListener(this, popWindow));
        fastQueryWindow.findViewById(R.id.tv_merchant).setOnClickListener(new ShopSearchDismissClickListener(this, popWindow));
        popWindow.setOnDismissListener(new ShopSearchDismissListener(this));
    }

    /**
     * With no network it only swaps the loading panel for the no-network panel and sends nothing.
     * The first page omits the page parameter and shows the full-screen loader. A later page sends
     * its number as text, so 3 becomes "3".
     */
    void loadShops(boolean isFirstPage, int page) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            llLoading.setVisibility(View.GONE);
            llNetWorkParent.setVisibility(View.VISIBLE);
        } else {
            if (llNetWorkParent.getVisibility() == View.VISIBLE) {
                llNetWorkParent.setVisibility(View.GONE);
            }
            // The numeric ids are turned into strings by concatenation, so an estate id of 15 is
            // sent as "15".
            String commId = userInfo.getEstateId() + "";
            netClient = new RequestManager(context, this);
            RequestParams params = HttpRequestHelper.getUserParams(context);
            params.put("keyword", keyword);
            params.put("type", searchType);
            params.put("xq_id", commId);
            params.put("mid", userInfo.getMid() + "");
            if (!isFirstPage) {
                params.put("page", "" + page);
            } else {
                llLoading.setVisibility(View.VISIBLE);
            }
            HttpRequest httpRequest = new HttpRequest(UrlData.URL_NEAR_SEARCH_SHOP, params);
            // The built-in progress display is off because this screen shows its own loader or
            // footer spinner.
            httpRequest.setShowProgress(false);
            netClient.send(httpRequest);
        }
    }
    private void loadCurrentCity() {
        CartCountCallbacks.requestStoreCartCount(context,new ShopSearchCountCallback(this));
    }
    @Override
    public void onFailure(HttpRequest request, String errorMessage) {
        // The no-network panel covers the screen only while nothing is listed. A failed refresh
        // with rows already shown and pageIndex 0 keeps those rows and only ends the refresh.
        if (shopList == null || shopList.isEmpty()) {
            llLoading.setVisibility(View.GONE);
            llNetWorkParent.setVisibility(View.VISIBLE);
        } else if (pageIndex > 0) {
            pageIndex--;
            footerProgress.setVisibility(View.GONE);
        }
        if (lvRefresh.isRefreshing()) {
            lvRefresh.onRefreshComplete();
        }
    }
    @Override
    public void onSuccess(HttpRequest request, String responseInfo) {
        handleShopResponse(responseInfo);
    }
    private void handleShopResponse(String responseInfo) {
        NearStoreSearchShopParseEntity parseEntity = JsonUtils.fromJson(responseInfo, NearStoreSearchShopParseEntity.class);
        // Only status "200" counts as success, and a reply that cannot be parsed takes the same
        // failure path. Of the other statuses, only "401" also shows the no-data panel.
        if (parseEntity == null || !parseEntity.getStatus().equals("200")) {
            if (pageIndex > 0) {
                pageIndex--;
                footerProgress.setVisibility(View.GONE);
            }
            if (parseEntity != null && parseEntity.getStatus().equals("401")) {
                llNoDataParent.setVisibility(View.VISIBLE);
            }
            rlShoppingCart.setVisibility(View.VISIBLE);
            llLoading.setVisibility(View.GONE);
            if (lvRefresh.isRefreshing()) {
                lvRefresh.onRefreshComplete();
            }
            return;
        }
        // This local shadows the field, so the lines below use this.shopList when they mean the
        // adapter's list.
        List<NearStoreSearchShopEntity> shopList = parseEntity.getData();
        // A "200" response with null or empty data steps pageIndex back with a toast for a later
        // page, and clears the list and shows the no-data view for the first page.
        if (shopList == null || shopList.isEmpty()) {
            if (pageIndex > 0) {
                pageIndex--;
                footerProgress.setVisibility(View.GONE);
                ToastUtils.showToast(context, R.string.no_more_data);
            } else {
                this.shopList.clear();
                adapter.notifyDataSetChanged();
                if (lvRefresh.isRefreshing()) {
                    lvRefresh.onRefreshComplete();
                }
                llNoDataParent.setVisibility(View.VISIBLE);
            }
            rlShoppingCart.setVisibility(View.VISIBLE);
            llLoading.setVisibility(View.GONE);
        } else {
            llLoading.setVisibility(View.GONE);
            llNoDataParent.setVisibility(View.GONE);
            rlShoppingCart.setVisibility(View.VISIBLE);
            if (pageIndex > 0) {
                if (shopList.size() == 0) {
                    pageIndex--;
                    footerProgress.setVisibility(View.GONE);
                    ToastUtils.showToast(context, R.string.no_more_data);
                    return;
                }
                footerProgress.setVisibility(View.GONE);
            } else {
                // A first-page reply replaces the old rows. Only this path ends a pull-to-refresh
                // on success, because a refresh always reloads page 0.
                this.shopList.clear();
                if (lvRefresh.isRefreshing()) {
                    lvRefresh.onRefreshComplete();
                }
            }
            // For a later page this appends after the rows already shown; for the first page it
            // fills the list that was just cleared.
            this.shopList.addAll(parseEntity.getData());
            adapter.notifyDataSetChanged();
        }
    }
}
