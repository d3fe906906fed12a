/*
 * Shows merchant search results for the keyword passed in the "content" extra, with
 * pull-to-refresh, a scroll listener that loads more, a cart-count badge and a popup for the
 * search type. onCreate binds the views, attaches the adapter to shopList, sets the listeners and
 * starts the first load. loadSearchResults sends the request with this activity as
 * RequestCallback, and onSuccess and onFailure then update shopList, the field page and the
 * loading, network-error and no-data panels. Leaving always returns RESULT_CANCELED with a
 * DATA_KEY boolean held in dataChanged.
 */
package com.dratavex.app.shopping;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dratavex.app.shopping.adapter.SearchShopAdapter;
import com.dratavex.app.shopping.entity.SearchShopEntity;
import com.dratavex.app.shopping.entity.SearchShopParseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.cart.CartCountCallbacks;
import com.dratavex.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class TescoSearchShopResultActivity extends BaseActivity implements RequestCallback {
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

    Activity activity;
    String searchKeyword;
    /**
     * The same list instance is handed to SearchShopAdapter. Results are therefore changed in
     * place with clear and addAll, followed by notifyDataSetChanged, rather than replaced with a
     * new list.
     */
    private List<SearchShopEntity> shopList;
    SearchShopAdapter adapter;
    private CartCountReceiver cartReceiver;
    private ListView refreshableListView;
    /**
     * Returned to the caller as DATA_KEY. It starts true, becomes false when the search field is
     * tapped, and otherwise takes the value of a returned result's DATA_KEY.
     */
    private boolean dataChanged = true;
    private RequestManager apiRequestQueue;
    private final int requestCode = 121;
    private final String searchType = "2"; //2:商户搜索
    ProgressBar footerProgress;
    /**
     * Index of the last page requested; 0 means the first page. onFailure and parseSearchResult
     * decrement it whenever a page above 0 fails or comes back empty, so a failed page 3 leaves it
     * at 2. The reload button resets it to 0.
     */
    int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_shop_reesult);
        activity = this;
        ButterKnife.bind(this);
        searchKeyword = getIntent().getStringExtra("content");
        // initViews assigns refreshableListView and the adapter, which setListeners and the
        // first load both depend on.
        initViews();
        setListeners();
        loadSearchResults(true, 0);
        registerCartReceiver();

    }

    /**
     * A result from any launched screen also closes this one. It forwards that result's DATA_KEY,
     * or true when no Intent comes back or the extra is absent, through onBackPressed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            dataChanged = true;
        } else {
            dataChanged = data.getBooleanExtra("DATA_KEY", true);
        }
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (apiRequestQueue != null) {
            // apiRequestQueue holds only the manager created by the most recent loadSearchResults
            // call.
            apiRequestQueue.cancelAll();
        }
        // Pairs with the registration in registerCartReceiver, which onCreate always runs.
        unregisterReceiver(cartReceiver);
    }

    /**
     * Every exit goes through here, including the return button and a tap on the search field. The
     * caller therefore always gets RESULT_CANCELED and reads the outcome only from DATA_KEY.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("DATA_KEY", dataChanged);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    private void registerCartReceiver() {
        cartReceiver = new CartCountReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_refresh_tesco_shopping_cart_num");
        CommonUtils.registerPrivateReceiver(activity, cartReceiver, intentFilter);
    }

    private void initViews() {
        edSearch.setText(searchKeyword);
        refreshableListView = lvRefresh.getRefreshableView();
        tvSearchType.setText(R.string.merchant);
        imgReturn.setOnClickListener(this);
        llSearchType.setOnClickListener(this);
        // Not focusable, so a tap reaches onClick, which leaves the screen, instead of starting
        // text entry.
        edSearch.setFocusable(false);
        edSearch.setOnClickListener(this);
        tvReload.setOnClickListener(this);
        rlShoppingCart.setOnClickListener(this);
        String userId = userInfo.getUserId();
        textViewNoOrderMsg.setText(getString(R.string.search_no_data_hint, userId));
        tvNoDataHint.setText(getString(R.string.search_no_data_hint_two, searchKeyword) + getString(R.string.merchant));
        tvNoDataHint.setVisibility(View.VISIBLE);
        // Keeps an existing list if one is already set; on first creation shopList is null here.
        if (shopList == null) {
            shopList = new ArrayList<>();
        }
        adapter = new SearchShopAdapter(activity, shopList);
        refreshableListView.setAdapter(adapter);
        View inflate = getLayoutInflater().inflate(R.layout.footer_loading_layout, null, false);
        footerProgress = (ProgressBar) findViewIn(inflate, R.id.footer_load_pb);
        // Added as a non-selectable footer. It holds the progress bar that the paging paths hide
        // when a later page finishes or fails.
        refreshableListView.addFooterView(inflate, null, false);

    }

    public void setListeners() {
        // 下拉刷新
        lvRefresh.setOnRefreshListener(new ShopPullRefreshListener(this));
        refreshableListView.setOnItemClickListener(new ShopItemClickListener(this));
        //设置上拉滚动加载
        refreshableListView.setOnScrollListener(new ShopScrollLoadListener(this));


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reload:
                // Reload resets paging and fetches the first page with the full-screen loading
                // panel.
                page = 0;
                loadSearchResults(true, 0);
                break;
            case R.id.rl_shopping_cart:
                startActivity(new Intent(activity, TescoShoppingCartActivity.class));
                break;
            case R.id.img_return:
                dataChanged = true;
                onBackPressed();
                break;
            case R.id.ll_search_type:
                showSearchTypePopup(v);
                break;
            case R.id.ed_search:
                // Unlike the return button, this exit reports DATA_KEY false.
                dataChanged = false;
                onBackPressed();
                break;
        }

    }

    private void showSearchTypePopup(View mView) {
        //启动旋转动画
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.up_rotatee);
        animation.setFillAfter(true);
        imgSelect.startAnimation(animation);
        View popupView = LayoutInflater.from(activity).inflate(R.layout.dialog_search_type, null, false);
        final PopupWindow mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置可触摸
        mPopupWindow.setTouchable(true);
        // 设置背景
        mPopupWindow.setBackgroundDrawable(new PaintDrawable());
        // 设置popupWindow显示的动画
        mPopupWindow.setAnimationStyle(R.style.showSelectorSearchTypeAnim);
        // 在指定位置显示弹出框
        mPopupWindow.showAsDropDown(mView);
        popupView.findViewById(R.id.tv_commodity).setOnClickListener(new ShopSearchTypeClickListener(this, mPopupWindow));
        popupView.findViewById(R.id.tv_merchant).setOnClickListener(new ShopPopupCloseClickListener(this, mPopupWindow));

        //为弹出窗口popupWindow设置监听事件
        mPopupWindow.setOnDismissListener(new ShopImgSelectDismissListener(this));


    }

    /**
     * isDown true means a first-page load: no page parameter is sent and the loading panel is
     * shown, while false sends the given page number. The page argument shadows the field, so this
     * method never changes the paging state; the callbacks read the field page. Without a network
     * only the error panel is shown, and neither the request nor the cart refresh is made.
     */
    void loadSearchResults(boolean isDown, int page) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            llLoading.setVisibility(View.GONE);
            llNetWorkParent.setVisibility(View.VISIBLE);
        } else {
            if (llNetWorkParent.getVisibility() == View.VISIBLE) {
                llNetWorkParent.setVisibility(View.GONE);
            }
            // A new RequestManager is created on each call, so onDestroy can cancel only the
            // latest one.
            apiRequestQueue = new RequestManager(activity, this);
            final RequestParams params = HttpRequestHelper.getUserParams(activity);
            params.put("keyword", searchKeyword.trim());
            params.put("type", searchType);
            if (!isDown) {
                params.put("page", page + "");
            } else {
                llLoading.setVisibility(View.VISIBLE);
            }
            final HttpRequest httpRequest = new HttpRequest(UrlData.URL_TESCO_SEARCH, params);
            httpRequest.setShowDialog(false);
            apiRequestQueue.execute(httpRequest);
            // The cart count is requested with every search request, whatever that request's
            // outcome.
            refreshCartCount();
        }
    }

    private void refreshCartCount() {
        CartCountCallbacks.requestCartCount(activity, new ShopCountUpdater(this));
    }

    @Override
    public void onFailure(HttpRequest httpRequest, String errorCode) {
        // A failed later page rolls page back so the same page is asked for next time; for
        // example, a failure on page 2 returns page to 1.
        if (page > 0) {
            page--;
            footerProgress.setVisibility(View.GONE);
        }
        if (lvRefresh.isRefreshing()) {
            lvRefresh.onRefreshComplete();
        }
        // Results that are already shown stay visible. The network panel replaces the list only
        // when nothing has loaded yet.
        if (shopList == null || shopList.isEmpty()) {
            llLoading.setVisibility(View.GONE);
            llNetWorkParent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(HttpRequest httpRequest, String contents) {
        parseSearchResult(contents);
    }

    private void parseSearchResult(String result) {
        SearchShopParseEntity searchShopParseEntity = JsonUtils.fromJson(result, SearchShopParseEntity.class);
        // Only status "200" counts as success. A null parse result or any other status goes to the
        // else branch.
        if (searchShopParseEntity != null && searchShopParseEntity.getStatus().equals("200")) {
            llLoading.setVisibility(View.GONE);
            if (llNoDataParent.getVisibility() == View.VISIBLE) {
                llNoDataParent.setVisibility(View.GONE);
            }
            if (rlShoppingCart.getVisibility() == View.GONE) {
                rlShoppingCart.setVisibility(View.VISIBLE);
            }
            List<SearchShopEntity> data = searchShopParseEntity.getData();
            // On a later page, an empty result marks the end. page steps back, the footer hides
            // and a toast is shown, and the method returns without touching the list.
            if (page > 0) {
                if (data.size() == 0) {
                    page--;
                    footerProgress.setVisibility(View.GONE);
                    ToastUtil.showToast(activity, R.string.no_more_data);
                    return;
                }

                footerProgress.setVisibility(View.GONE);
            } else {
                // The first page replaces the whole list, which is how pull-to-refresh and reload
                // discard earlier pages.
                shopList.clear();
                if (lvRefresh.isRefreshing()) {
                    lvRefresh.onRefreshComplete();
                }
            }
            shopList.addAll(searchShopParseEntity.getData());
            adapter.notifyDataSetChanged();
        } else {
            if (page > 0) {
                page--;
                footerProgress.setVisibility(View.GONE);
            }
            if (lvRefresh.isRefreshing()) {
                lvRefresh.onRefreshComplete();
            }
            // Status "401" is treated as no results and shows the no-data panel. Any other failure
            // only clears the loading and refresh state.
            if (searchShopParseEntity != null && searchShopParseEntity.getStatus().equals("401")) {
                llNoDataParent.setVisibility(View.VISIBLE);
            }
            llLoading.setVisibility(View.GONE);
            rlShoppingCart.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates the cart badge from "action_refresh_tesco_shopping_cart_num" broadcasts. It is
     * registered in registerCartReceiver and unregistered in onDestroy.
     */
    class CartCountReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing count starts a fresh request through refreshCartCount. "0" hides the
            // badge, and any other value is shown as it is.
            String shopping_count = intent.getStringExtra("shopping_count");
            if (shopping_count == null) {
                refreshCartCount();
            } else {
                if (shopping_count.equals("0")) {
                    if (tvCount.getVisibility() == View.VISIBLE) {
                        tvCount.setVisibility(View.GONE);
                    }
                } else {
                    tvCount.setText(shopping_count);
                    if (tvCount.getVisibility() == View.GONE) {
                        tvCount.setVisibility(View.VISIBLE);
                    }
                }

            }
        }
    }
}
