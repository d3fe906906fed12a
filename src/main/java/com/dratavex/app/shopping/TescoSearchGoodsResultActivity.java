/*
 * Shows the goods that match a keyword from the intent extra "content" in a two-column grid, with
 * pull-to-refresh, load-more paging, a price sort toggle, a search-type popup and a cart count
 * badge. Every search goes through requestSearch tagged with request type 1 (load or page) or 2
 * (sort), and onSuccess or onFailure routes the reply by that tag. parseResults then fills
 * goodsList, the list handed to the adapter, and switches between the loading, no-data and
 * no-network layouts. The state shared across calls is page, sortOrder and goodsList: page 0
 * replaces the list while other pages append, and a chosen sortOrder is resent on later loads.
 * Every exit path here calls onBackPressed, which returns RESULT_CANCELED carrying a DATA_KEY
 * boolean.
 */
package com.dratavex.app.shopping;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.shopping.entity.SearchGoodsEntity;
import com.dratavex.app.shopping.entity.SearchGoodsParseEntity;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtil;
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
 * The one onClick handles both the toolbar and sort views and views with id R.id.parent, whose tag
 * is read as the goods entry to open.
 */
public class TescoSearchGoodsResultActivity extends BaseActivity implements View.OnClickListener, RequestCallback {
    @Bind(R.id.img_return)
    ImageButton imgReturn;
    @Bind(R.id.tv_search_type)
    TextView tvSearchType; // 选择商品或商家
    @Bind(R.id.img_select)
    ImageView imgSelect;
    @Bind(R.id.ll_search_type)
    LinearLayout llSearchType;
    @Bind(R.id.ed_search)
    EditText edSearch;
    @Bind(R.id.tv_reload)
    TextView tvReload; // 加载重试
    @Bind(R.id.ll_net_work_parent)
    LinearLayout llNetWorkParent; // 无网络时动态显示
    @Bind(R.id.textView_noOrderMsg)
    TextView textViewNoOrderMsg;
    @Bind(R.id.ll_no_data_parent)
    LinearLayout llNoDataParent; // 查询无结果
    @Bind(R.id.img_price)
    ImageView imgPrice; // 排序方式图标
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.rl_shopping_cart)
    RelativeLayout rlShoppingCart;
    @Bind(R.id.ry_view)
    MyFootXRecycler ryView;
    @Bind(R.id.ptr_fragme_layout)
    MyPrtPutoRefresh ptrFragmeLayout;
    @Bind(R.id.ll_sort_moods)
    LinearLayout llSortMoods;
    @Bind(R.id.ll_sort_pirce)
    LinearLayout llSortPirce;
    @Bind(R.id.ll_loading)
    LinearLayout llLoading;
    @Bind(R.id.tv_no_data_hint)
    TextView tvNoDataHint;

    /**
     * Set to this activity in onCreate before any view setup, because initViews, requests and the
     * receiver all use it.
     */
    Activity context;
    private TescoSearchGoodsResultActivity.CartCountReceiver cartReceiver;
    /**
     * Starts true so a plain back press reports a change. onActivityResult and the return and
     * search-box clicks overwrite it before leaving.
     */
    private boolean dataChanged = true;
    /**
     * Replaced by every requestSearch call, so onDestroy cancels only the most recently started
     * request.
     */
    private RequestManager requestLoader;
    String keyword;
    private List<SearchGoodsEntity> goodsList;
    private BaseListAdapter adapter;
    private GridLayoutManager layoutManager;
    String yuanUnit;
    DecimalFormat priceFormat;
    /**
     * Page index of the reply parseResults is handling. A value of 0 means the list is replaced,
     * and a larger value means the reply is appended and rolled back by one if it is empty or
     * fails.
     */
    int page; // 分页
    private final int requestCode = 221;
    /**
     * These values match the literal cases 1 and 2 in onSuccess and onFailure; changing one side
     * without the other would leave replies unhandled.
     */
    private final int typeSearch = 1;
    private final int typeSort = 2;
    /**
     * An empty string means unsorted; otherwise it holds sortAsc or sortDesc.
     */
    private String sortOrder = "";
    private final String sortAsc = "asc";
    private final String sortDesc = "desc";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_goods_result);
        // Must run before initViews, which uses the bound views.
        ButterKnife.bind(this);
        context = this;
        // buildParams calls trim on this value for every request, and initViews shows it in the
        // search box and in the no-data hint.
        keyword = getIntent().getStringExtra("content");
        initViews();
        bindListeners();
        // initViews must run first because it creates goodsList and the adapter that
        // parseResults fills.
        loadPage(true, 0); // 进入界面发送请求视图显示
        registerCartReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestLoader != null) {
            requestLoader.cancel();
        }
        // cartReceiver was registered on this same activity in registerCartReceiver, so this call
        // matches it.
        unregisterReceiver(cartReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no result intent, the parent is told data changed.
        if (data == null) {
            dataChanged = true;
        } else {
            dataChanged = data.getBooleanExtra("DATA_KEY", true);
        }
        // Any result from a launched screen closes this one too, passing the flag on.
        this.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("DATA_KEY", dataChanged);
        // The result code is always RESULT_CANCELED; the caller can only tell outcomes apart
        // through the DATA_KEY extra.
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    private void registerCartReceiver() {
        cartReceiver = new TescoSearchGoodsResultActivity.CartCountReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_refresh_tesco_shopping_cart_num");
        // Listens for the cart-count broadcast handled by CartCountReceiver.
        CommonUtils.registerPrivateReceiver(context, cartReceiver, intentFilter);
    }

    /**
     * 初始化右边的UI 包括一些文本
     */
    private void initViews() {
        edSearch.setText(keyword);
        tvSearchType.setText(R.string.commodity);
        imgReturn.setOnClickListener(this);
        llSearchType.setOnClickListener(this);
        llSortMoods.setOnClickListener(this);
        llSortPirce.setOnClickListener(this);
        // Making the box unfocusable stops typing here; a tap goes to onClick, which leaves with
        // dataChanged false.
        edSearch.setFocusable(false);
        edSearch.setOnClickListener(this);
        tvReload.setOnClickListener(this);
        rlShoppingCart.setOnClickListener(this);
        String residenceName = userInfo.getEstateName();
        textViewNoOrderMsg.setText(getString(R.string.search_no_data_hint, residenceName));
        tvNoDataHint.setText(getString(R.string.search_no_data_hint_two, keyword) + getString(R.string.commodity));
        tvNoDataHint.setVisibility(View.VISIBLE);
        // The list is only created when absent, and it is the one given to the adapter below;
        // parseResults mutates it in place and then calls notifyDataSetChanged.
        if (goodsList == null) {
            goodsList = new ArrayList<SearchGoodsEntity>();
        }
        // Two columns, scrolling vertically, not reversed.
        layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        ryView.setLayoutManager(layoutManager);
        yuanUnit = getString(R.string.yuan);
        priceFormat = CommonUtils.getDecimalFormat();
        adapter = new SearchGoodsAdapter(TescoSearchGoodsResultActivity.this, R.layout.item_search_shop, goodsList);
        ryView.setAdapter(adapter);
    }

    private void showSearchTypePopup(View v) {
        Animation rotate = AnimationUtils.loadAnimation(context, R.anim.up_rotatee);
        rotate.setFillAfter(true); // 动画结束后，控件保持完成时的状态
        imgSelect.startAnimation(rotate);
        // 加载popupwindow的布局样式
        View popView = LayoutInflater.from(context).inflate(R.layout.dialog_search_type, null, false);
        // The last argument makes the popup focusable so it takes input while shown.
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // A background drawable is set so the popup can be dismissed by touches outside it.
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.setAnimationStyle(R.style.showSelectorSearchTypeAnim);
        popupWindow.showAsDropDown(v);

        popView.findViewById(R.id.tv_commodity).setOnClickListener(new PopupDismissClickListener(TescoSearchGoodsResultActivity.this, popupWindow));
        // Picking the commodity entry only dismisses the popup, since commodity is already the
        // shown type; the merchant entry gets its own listener.
        popView.findViewById(R.id.tv_merchant).setOnClickListener(new SearchTypeToShopClickListener(this, popupWindow));

        // 弹出框消失监听
        popupWindow.setOnDismissListener(new ImgSelectDismissListener(this));
    }

    /**
     * @param canSort 是否按价格排序 true表示按价格排序,false则不是按价格排序
     */
    private void sortByPrice(boolean canSort) {
        RequestParams params = buildParams();
        // Resetting to page 0 makes parseResults clear the list rather than append, so a re-sort
        // starts from the first page.
        page = 0;
        if (canSort) {
            // Toggle cycle: the first tap from unsorted gives desc, then each tap flips it. For
            // example, "" becomes desc, then asc, then desc again.
            if (sortOrder.equals("")) {
                sortOrder = sortDesc;
            } else {
                sortOrder = sortOrder.equals(sortDesc) ? sortAsc : sortDesc;
            }
            params.put("order", "price");
            params.put("sort", sortOrder);
        } else {
            // The popularity button drops price ordering, so the request below carries no order or
            // sort keys.
            sortOrder = "";
        }
        // Type 2 makes onSuccess scroll to the top; caching is off so a re-sort always fetches
        // fresh data.
        requestSearch(params, typeSort, false);
    }

    private void openGoodsDetail(Object obj) {
        String id = "";
        // A null tag or a tag of another type leaves id empty, so no detail screen opens.
        if (obj instanceof SearchGoodsEntity) {
            id = ((SearchGoodsEntity) obj).getId();
        }
        if (!CommonUtils.isBlank(id)) {
            ApplyHelper.openGoodsDetail(context, id);
        }
    }

    /**
     * 发送商品搜索请求
     */
    private void requestSearch(RequestParams params, int requestType, boolean hasCache) {
        // The hasCache flag comes straight from the caller: loadPage passes canRefresh, and
        // sorting passes false.
        HttpRequest request = new HttpRequest(UrlData.URL_TESCO_SEARCH, params, hasCache);
        request.setRequestType(requestType);
        requestLoader = new RequestManager(context, this);
        requestLoader.execute(request);
    }

    void loadPage(boolean canRefresh, int page) {
        // With no network, a first-page load shows the no-network layout, while a load-more just
        // ends the footer's loading state and makes no request.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (page == 0) {
                llNetWorkParent.setVisibility(View.VISIBLE); // 显示无网络时的布局
                llLoading.setVisibility(View.GONE); // 隐藏loading显示
            } else {
                ryView.loadMoreComplete();
                ryView.setIsnomore(false);
            }
        } else {
            if (llNetWorkParent.getVisibility() == View.VISIBLE) {
                llNetWorkParent.setVisibility(View.GONE);
            }

            RequestParams params = buildParams();
            // A refresh omits the page key, so only paged loads send one; the value comes from the
            // parameter, which shadows the field.
            if (!canRefresh) {
                params.put("page", "" + page);
            }
            // Keeps the current price order when reloading or paging, so pages stay consistently
            // sorted.
            if (!sortOrder.equals("")) {
                params.put("order", "price");
                params.put("sort", sortOrder);
            }
            requestSearch(params, typeSearch, canRefresh);
            // 获取购物车商品数量
            CartCountCallbacks.requestCartCount(context, new GoodsCountUpdater(TescoSearchGoodsResultActivity.this));
        }
    }

    private RequestParams buildParams() {
        RequestParams params = HttpRequestHelper.getUserParams(context);
        params.put("keyword", keyword.trim());
        return params;
    }

    @Override
    public void onFailure(HttpRequest request, String error) {
        // Only type 1 failures change the UI; a failed sort request leaves the screen as it was.
        switch (request.getRequestType()) {
            case 1:
                // The no-network layout replaces the list only when nothing is shown yet, so
                // existing results stay visible after a failed page.
                if (goodsList == null || goodsList.isEmpty()) {
                    llLoading.setVisibility(View.GONE); // 隐藏loading显示
                    llNetWorkParent.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onSuccess(HttpRequest request, String result) {
        switch (request.getRequestType()) {
            case 1:
                parseResults(result, false);
                break;
            case 2:
                parseResults(result, true);
                break;
        }
    }

    /**
     * @param resetList 是否滚动到列表顶部
     */
    private void parseResults(String result, boolean resetList) {
        SearchGoodsParseEntity entity = JsonUtils.fromJson(result, SearchGoodsParseEntity.class);
        // Success is the string status "200"; any other status or an unparseable reply goes to the
        // else branch.
        if (entity != null && entity.getStatus().equals("200")) {
            llLoading.setVisibility(View.GONE);
            List<SearchGoodsEntity> list = entity.getData();
            // A first-page reply replaces the list and refreshes the cart badge; later pages end
            // the footer's loading state first.
            if (page == 0) {
                goodsList.clear();
                refreshCartCount();
                ryView.setIsnomore(false);
            } else {
                ryView.loadMoreComplete();
                ryView.setIsnomore(false);
                if (list.size() == 0) {// 没有更多数据
                    // For example, if page 3 comes back empty, page returns to 2 so the next
                    // load-more asks for page 3 again. The return skips the adapter update.
                    page -= 1;//保持页码位置
                    ToastUtil.showToast(context, R.string.no_more_data);
                    return;
                }
            }
            goodsList.addAll(list);
            // Checked after the append, so the no-data layout shows only when the whole list is
            // empty.
            if (goodsList.size() == 0) {
                llNoDataParent.setVisibility(View.VISIBLE);
            } else {
                llNoDataParent.setVisibility(View.GONE);
            }

            if (rlShoppingCart.getVisibility() == View.GONE) { // 显示购物车
                rlShoppingCart.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
            updateSortIcon(); // 更新价格排序图标
            // Set only for sort replies (type 2), so paging keeps its scroll position.
            if (resetList) {
                ryView.scrollToPosition(0); // 重新排序时让列表滚动到顶部
            }
            if (ptrFragmeLayout.isRefreshing()) {
                ptrFragmeLayout.refreshComplete();
            }
        } else {
            if (entity != null) {
                ToastUtil.showToast(context, entity.getInfo());
            }
            // A 401 status on the first page shows the no-data layout; other failures only show
            // the server's message.
            if (entity != null && entity.getStatus().equals("401")) {
                if (page == 0) {
                    if (llNoDataParent.getVisibility() == View.GONE)
                        llNoDataParent.setVisibility(View.VISIBLE);
                }
            }
            // A failed later page rolls the index back one, as the empty-page case does, and stops
            // the footer's loading.
            if (page > 0) {
                page--;
                ryView.loadMoreComplete();
            }
            llLoading.setVisibility(View.GONE);
            rlShoppingCart.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据价格排序更新按钮图标
     */
    private void updateSortIcon() {
        // sortAsc and sortDesc are final fields set to string constants, which lets them serve as
        // case labels; the empty order falls to default.
        switch (sortOrder) {
            case sortAsc:
                imgPrice.setImageResource(R.drawable.icon_low_price);
                break;
            case sortDesc:
                imgPrice.setImageResource(R.drawable.icon_high_price);
                break;
            default:
                imgPrice.setImageResource(R.drawable.icon_sort_default);
                break;
        }
    }

    private void refreshCartCount() {
        // Uses a different callback than loadPage's cart request, GoodsCountUpdaterAlt instead of
        // GoodsCountUpdater.
        CartCountCallbacks.requestCartCount(context, new GoodsCountUpdaterAlt(TescoSearchGoodsResultActivity.this));
    }

    private void bindListeners() {
        // Pull-to-refresh and load-more both go through helper classes that receive this activity.
        ptrFragmeLayout.setPtrHandler(new GoodsPullRefreshHandler(this, context));
        ryView.setLoadingListener(new GoodsLoadMoreHandler(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.parent:
                openGoodsDetail(v.getTag());
                break;
            case R.id.ll_sort_moods:
                sortByPrice(false);
                break;
            case R.id.ll_sort_pirce:
                sortByPrice(true);
                break;
            case R.id.tv_reload: // 重新加载
                loadPage(true, 0);
                break;
            case R.id.rl_shopping_cart: // 商品购物车
                startActivity(new Intent(context, TescoShoppingCartActivity.class));
                break;
            case R.id.img_return: // 返回
                dataChanged = true;
                this.onBackPressed();
                break;
            case R.id.ll_search_type: // 选择商家或商品
                showSearchTypePopup(v);
                break;
            case R.id.ed_search: // 搜索商品
                // Tapping the search box leaves with false, unlike the return button, which sends
                // true.
                dataChanged = false;
                this.onBackPressed();
                break;
        }
    }

    /**
     * 监听购物车条目添加变化的广播接受者
     */
    class CartCountReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String count = intent.getStringExtra("shopping_count");
            // A broadcast without a count triggers a fresh cart-count request instead.
            if (count == null) {
                refreshCartCount();
                return;
            }
            // A count of "0" hides the badge rather than showing zero.
            if (count.equals("0")) {
                if (tvCount.getVisibility() == View.VISIBLE) {
                    tvCount.setVisibility(View.GONE);
                }
                return;
            }
            tvCount.setText(count);
            if (tvCount.getVisibility() == View.GONE) {
                tvCount.setVisibility(View.VISIBLE);
            }
        }
    }
}
