/*
 * Shows the goods found for a keyword in the user's estate store as a two-column grid, with
 * sorting, paging, reload and a cart shortcut. onCreate reads the keyword, binds the views, sets
 * the listeners and starts the first page load. buildSearchParams and executeRequest build and
 * send each request, and the callbacks route by request code into parseGoodsList, which fills the
 * one goodsList shared with the adapter and switches the loading, no-network and no-data views.
 * sortOrder and pageIndex are shared state: the sort buttons change sortOrder and reset pageIndex,
 * and every load sends the current order. Leaving always returns RESULT_CANCELED with a boolean
 * that tells the previous screen how the user left.
 */
package com.dratavex.app.store;

import android.app.Activity;
import android.content.Intent;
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
import com.dratavex.app.store.entity.NearStoreSearchGoodsParseEntity;
import com.dratavex.app.store.entity.NearStoreSearchGoodsResultEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.magnarecyclerviewadapter.BaseListAdapter;
import com.dratavex.utils.helper.ApplyHelper;
import com.dratavex.utils.cart.CartCountCallbacks;
import com.dratavex.widget.MyFootXRecycler;
import com.dratavex.widget.ptrputorefresh.MyPrtPutoRefresh;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区商品搜索结果界面
 */
public class NearStoreSearchGoodsResultActivity extends BaseActivity implements View.OnClickListener, RequestCallback {
    private final int baseRequestCode = 221; // 网络请求的基础请求码
    /**
     * Request codes tag each HttpRequest so that onRequestSuccess and onRequestError can tell page
     * loads (1) from sort reloads (2); the two values must stay distinct.
     */
    private final int refreshType = 1; // 加载商品列表
    private final int loadMoreType = 2; // 排序后重新加载商品列表
    /**
     * The sort codes are sent as the "order" parameter and matched in updateSortIcon; those case
     * labels compile only because these fields are constant Strings.
     */
    private final String sortModeOne = "1"; // 销量排序
    private final String sortModeTwo = "2"; // 价格-从低到高
    private final String sortModeThree = "3"; // 价格-从高到低
    private final String sortModeDefault = "0"; // 默认
    private GridLayoutManager layoutManager; // 布局管理器
    Activity context; // 上下文----------------------------------
    private RequestManager dataLoader; // http请求的管理者
    private BaseListAdapter goodsAdapter; // 商品列表适配器----------------------------------
    /**
     * Created once in initViews and handed to the adapter. parseGoodsList clears and extends this
     * same instance, so replacing it would leave the adapter showing the old list.
     */
    private List<NearStoreSearchGoodsResultEntity> goodsList; // 商品列表----------------------------------
    private String sortOrder; // 商品排序方式
    String keyword; // 依据关键词搜索商品
    String priceUnit; // 价格的单位

    @Bind(R.id.img_return)
    ImageButton imgReturn; // 返回按钮
    @Bind(R.id.tv_search_type)
    TextView tvSearchType; // 搜索类型-----------------------------
    @Bind(R.id.img_select)
    ImageView imgSelect; // 搜索类型选择标识-----------------------
    @Bind(R.id.ll_search_type)
    LinearLayout llSearchType; // 搜索类型选择部分-----------------------
    @Bind(R.id.ed_search)
    EditText edSearch; // 搜索编辑框----------------------------------
    @Bind(R.id.tv_reload)
    TextView tvReload; // 重新加载按钮----------------------------------
    @Bind(R.id.ll_net_work_parent)
    LinearLayout llNetWorkParent; // 无网络显示界面
    @Bind(R.id.textView_noOrderMsg)
    TextView textViewNoOrderMsg; // 无数据提示----------------------------------
    @Bind(R.id.ll_no_data_parent)
    LinearLayout llNoDataParent; // 没有数据提示界面
    @Bind(R.id.img_price)
    ImageView imgPrice; // 价格排序切换显示-按钮----------------------------------
    @Bind(R.id.tv_count)
    TextView tvCount; // 购物车中商品数量----------------------------------
    @Bind(R.id.rl_shopping_cart)
    RelativeLayout rlShoppingCart; // 购物车按钮----------------------------------
    @Bind(R.id.ry_view)
    MyFootXRecycler ryView; // 商品列表----------------------------------
    @Bind(R.id.ptr_fragme_layout)
    MyPrtPutoRefresh ptrFragmeLayout; // 商品列表框架----------------------------------
    @Bind(R.id.ll_sort_moods)
    LinearLayout llSortMoods; // 销量排序按钮----------------------------------
    @Bind(R.id.ll_sort_pirce)
    LinearLayout llSortPirce; // 价格排序按钮----------------------------------
    @Bind(R.id.ll_loading)
    LinearLayout llLoading; // 加载提示界面
    @Bind(R.id.tv_no_data_hint)
    TextView tvNoDataHint; // 无数据提示-----------------------------
    /**
     * Page number of the most recent page request. Each failed or empty later page steps it back
     * by one, so a retry asks for the same page again. A sort change sets it to 0.
     */
    int pageIndex; // 页下标
    /**
     * Sent back as DATA_KEY by onBackPressed. It is true after the return button or a result
     * without data, false after a tap on the search box, and otherwise whatever a returning child
     * screen passed.
     */
    private boolean returnFlag = true; // 返回时回传给上一界面的标识

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_goods_result);
        // Views must be bound before initViews touches them, and keyword must be read before
        // initViews copies it into the search box and the no-data hint.
        ButterKnife.bind(this);
        context = this;
        keyword = getIntent().getStringExtra("content");
        // 初始化界面控件
        initViews();
        // 初始化事件监听器
        initListeners();
        // Set before the first load because every page request puts sortOrder into its "order"
        // parameter.
        sortOrder = sortModeDefault;
        // 加载商品数据
        loadGoods(true, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dataLoader != null) {
            // Only the manager created by the latest executeRequest call is kept, so cancellation
            // goes through that one.
            dataLoader.cancelAll();// 取消所有的网络访问
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, for example after the cart screen opened from
        // rl_shopping_cart closes, so the count badge follows changes made elsewhere.
        refreshCart(); // 更新购物车商品数量统计
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from a started screen ends this one too. No data keeps returnFlag true;
        // otherwise the child's DATA_KEY value, defaulting to true, is passed further back.
        if (data == null) {
            returnFlag = true;
        } else {
            returnFlag = data.getBooleanExtra("DATA_KEY", true);
        }
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Intent goodsDetailIntent = new Intent();
        goodsDetailIntent.putExtra("DATA_KEY", returnFlag);
        // The result code is always RESULT_CANCELED, so the previous screen has only the DATA_KEY
        // boolean to act on.
        setResult(RESULT_CANCELED, goodsDetailIntent);
        finish();
    }

    /**
     * 界面控件的初始化
     */
    private void initViews() {
        edSearch.setText(keyword);
        tvSearchType.setText(R.string.commodity);
        imgReturn.setOnClickListener(this);
        llSearchType.setOnClickListener(this);
        llSortMoods.setOnClickListener(this);
        llSortPirce.setOnClickListener(this);
        // With focus disabled the field cannot be edited here. A tap reaches onClick instead,
        // which leaves with returnFlag false.
        edSearch.setFocusable(false);
        edSearch.setOnClickListener(this);
        tvReload.setOnClickListener(this);
        rlShoppingCart.setOnClickListener(this);
        String propertyName = userInfo.getEstateName();
        textViewNoOrderMsg.setText(getString(R.string.search_no_data_hint, propertyName));
        tvNoDataHint.setText(getString(R.string.search_no_data_hint_two, keyword) + getString(R.string.commodity));
        tvNoDataHint.setVisibility(View.VISIBLE);
        priceUnit = getString(R.string.yuan);
        // goods list
        if (goodsList == null) {
            goodsList = new ArrayList<>();
        }
        // 布局管理器
        layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        // Two columns with vertical scrolling.
        ryView.setLayoutManager(layoutManager);
        // 适配器
        goodsAdapter = new GoodsSearchResultAdapter(this, R.layout.item_search_shop, goodsList);
        // The adapter holds the goodsList instance itself, so later data changes need only
        // notifyDataSetChanged.
        ryView.setAdapter(goodsAdapter);
    }

    // 显示搜索类型的popupWindow
    private void showSearchTypePopup(View view) {
        Animation animUp = AnimationUtils.loadAnimation(context, R.anim.up_rotatee);
        // setFillAfter keeps the arrow in its rotated pose after the animation ends instead of
        // snapping back.
        animUp.setFillAfter(true);
        imgSelect.startAnimation(animUp);
        //设置contentView
        View search_popup_window = LayoutInflater.from(context).inflate(R.layout.dialog_search_type, null, false);
        // The final true makes the popup focusable while it is open. Together with the background
        // drawable set below, this lets a touch outside the popup close it.
        PopupWindow popWindow = new PopupWindow(search_popup_window, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWindow.setTouchable(true); // 触摸并获取焦点
        popWindow.setBackgroundDrawable(new PaintDrawable());
        popWindow.setAnimationStyle(R.style.showSelectorSearchTypeAnim);
        // Anchored below the tapped search-type area.
        popWindow.showAsDropDown(view);
        search_popup_window.findViewById(R.id.tv_commodity).setOnClickListener(new SearchResultDismissClickListener(this, popWindow));
        search_popup_window.findViewById(R.id.tv_merchant).setOnClickListener(new SearchResultTypeClickListener(this, popWindow));
        //添加pop窗口关闭事件
        popWindow.setOnDismissListener(new SearchResultDismissListener(this));
    }

    /**
     * 请求排序后的商品信息
     *
     * @param isPrice
     */
    private void requestSortedGoods(boolean isPrice) {
        // 初始化基本的参数
        RequestParams params = buildSearchParams();
        // 重新设置页数为0
        pageIndex = 0;
        // 商品排询标识
        if (!isPrice) { // 销量排序标识
            // Sales sorting has a single direction, so repeated taps request the same order again
            // from page 0.
            sortOrder = sortModeOne; // 固定的标识
        } else { // 价格排序标识
            // Price taps cycle through the orders. From default or sales the first tap gives "3"
            // (high to low), and after that "3" and "2" alternate. For example, default then two
            // taps leaves "2".
            if (sortModeDefault == sortOrder || sortModeOne == sortOrder) {
                sortOrder = sortModeThree;
            } else {
                // This request carries no "page" parameter and uses loadMoreType. Because
                // pageIndex is 0, parseGoodsList replaces the list and then scrolls to the top.
                sortOrder = sortOrder.equals(sortModeTwo) ? sortModeThree : sortModeTwo;
            }
        }
        // 排序标识
        params.put("order", sortOrder);
        // 加载网络数据
        executeRequest(params, loadMoreType, false);
    }

    /**
     * 打开商品详情
     *
     * @param tag
     */
    private void openGoodsDetail(Object tag) {
        // Starts blank, so nothing opens when the tag is not a result entity or the entity's id is
        // blank.
        String goodsId = "";
        // 商品id
        if (tag instanceof NearStoreSearchGoodsResultEntity) {
            NearStoreSearchGoodsResultEntity entity = (NearStoreSearchGoodsResultEntity) tag;
            goodsId = entity.getId();
        }
        // 启动商品详情界面
        if (!CommonUtils.isBlank(goodsId)) {
            ApplyHelper.openStoreGoods(context, goodsId);
        }
    }

    /**
     * 开始执行http请求
     *
     * @param params     请求的参数
     * @param reqCode    请求的标识，请求类型
     * @param isJsonData 数据的方式,json or http
     */
    private void executeRequest(RequestParams params, int reqCode, boolean isJsonData) {
        // Every search request goes to the same URL; only the parameters and the request code
        // differ.
        HttpRequest request = new HttpRequest(UrlData.URL_NEAR_SEARCH_GOOD, params, isJsonData);
        request.setRequestCode(reqCode);
        // A new manager is made for each request, with this activity as the callback, so responses
        // arrive in onRequestSuccess or onRequestError.
        dataLoader = new RequestManager(context, this);
        dataLoader.execute(request);
    }

    /**
     * 网络加载商品数据
     *
     * @param loadingDialog 加载中的等待界面标识
     * @param id            页码
     */
    void loadGoods(boolean loadingDialog, int id) {
        // 检查网络状态
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // 界面处理
            if (id == 0) {
                // Offline on the first page, the loading view is replaced by the no-network view,
                // whose reload button calls loadGoods(true, 0) again.
                llLoading.setVisibility(View.GONE);
                llNetWorkParent.setVisibility(View.VISIBLE);
            } else {
                // Offline on a later page, only the footer's load-more state ends and more loading
                // stays allowed, so scrolling can retry.
                ryView.loadMoreComplete(); // 加载更多结束
                ryView.setIsnomore(false); // 还有更多数据
            }
        } else {
            if (llNetWorkParent.getVisibility() == View.VISIBLE) {
                llNetWorkParent.setVisibility(View.GONE);
            }
            // Starts from the shared keyword, estate and user parameters. The page is then added
            // as text (0 becomes "0") along with the current sortOrder.
            RequestParams params = buildSearchParams();
            // 等待动画显示
            if (loadingDialog) {
                // The loading view is hidden again when the response is handled.
                llLoading.setVisibility(View.VISIBLE);
            }
            // 页码
            params.put("page", "" + id);
            // 排序方式
            params.put("order", sortOrder);
            // 执行网络加载
            executeRequest(params, refreshType, false);
        }
    }

    /**
     * 获取基本的请求参数
     *
     * @return
     */
    private RequestParams buildSearchParams() {
        // The estate id and mid are turned into strings by concatenation. The base parameters come
        // from HttpRequestHelper.getUserParams for the current context.
        String xiaoqu = "" + userInfo.getEstateId();
        RequestParams params = HttpRequestHelper.getUserParams(context);
        params.put("keyword", keyword); // 关键词
        params.put("xq_id", xiaoqu); // 小区id
        params.put("mid", "" + userInfo.getMid());
        return params;
    }

    @Override
    public void onRequestError(HttpRequest request, String strError) {
        int reqCode = request.getRequestCode();
        switch (reqCode) {
            case refreshType:
                // Only page loads react to errors. The error view shows only while nothing is
                // listed. Rows already loaded stay visible.
                if (goodsList == null || goodsList.isEmpty()) {
                    llLoading.setVisibility(View.GONE);
                    llNetWorkParent.setVisibility(View.VISIBLE);
                }
                // A failed later page steps pageIndex back so the next load-more asks for the same
                // page; a failure on page 3 leaves pageIndex at 2.
                if (pageIndex > 0) { // 不是第一页数据
                    pageIndex -= 1; // 降低下拉索引
                    ryView.loadMoreComplete(); // 加载更多结束
                }
                if (ptrFragmeLayout.isRefreshing()) { // 结束刷新
                    ptrFragmeLayout.refreshComplete();
                }
                break;
        }
    }

    @Override
    public void onRequestSuccess(HttpRequest request, String responseString) {
        int reqCode = request.getRequestCode();
        switch (reqCode) {
            case refreshType: // 加载商品数据
                // Both codes share the same parsing. The flag only decides whether the list
                // scrolls back to the top.
                parseGoodsList(responseString, false);
                break;
            case loadMoreType: // 排序后重新加载商品数据
                parseGoodsList(responseString, true);
                break;
        }
    }

    /**
     * 解析商品数据
     *
     * @param responseString
     * @param initOrLoadMore true-loadMoreType，false-refreshType
     */
    private void parseGoodsList(String responseString, boolean initOrLoadMore) {
        // 解析数据
        NearStoreSearchGoodsParseEntity responseEntity = JsonUtils.fromJson(responseString,
                NearStoreSearchGoodsParseEntity.class);
        // Only status "200" counts as success. A null parse result or any other status goes to the
        // failure branch at the end.
        if (responseEntity != null && responseEntity.getStatus().equals("200")) {
            // 界面处理的逻辑
            llLoading.setVisibility(View.GONE); // 正在加载提示界面,隐藏
            List<NearStoreSearchGoodsResultEntity> data = responseEntity.getData();
            // A 200 without a data array is shown as empty. The server's info text is displayed,
            // and the no-data view appears even if rows are already listed.
            if (data == null) {
                // 提示信息
                ToastUtils.show(context, responseEntity.getInfo());
                if (pageIndex > 0) { // 不是第一页数据
                    pageIndex -= 1; // 降低下拉索引
                    ryView.loadMoreComplete(); // 加载更多结束
                }
                // 界面显示
                llLoading.setVisibility(View.GONE); // 正在加载提示界面,隐藏
                rlShoppingCart.setVisibility(View.VISIBLE);
                llNoDataParent.setVisibility(View.VISIBLE); // 显示无数据提示界面
                if (ptrFragmeLayout.isRefreshing()) { // 结束刷新
                    ptrFragmeLayout.refreshComplete();
                }
            } else {
                // 正常的逻辑
                if (pageIndex == 0) { // 初始化的状态
                    // Page 0 replaces the list, which covers the first load, the reload button and
                    // every sort change, since all of them request page 0.
                    goodsList.clear();
                    ryView.setIsnomore(false); // 还有更多数据
                } else { // 加载更多的状态
                    ryView.loadMoreComplete(); // 加载更多结束
                    ryView.setIsnomore(false); // 还有更多数据
                    // An empty later page marks the end. pageIndex is rolled back and the method
                    // returns before the list, icon or adapter change.
                    if (data.size() == 0) {
                        pageIndex -= 1;
                        ToastUtils.show(context, R.string.no_more_data);
                        return;
                    }
                }
                goodsList.addAll(data); // 复制新的数据进入列表
                // Checked after merging. For example, 0 rows on page 0 shows the no-data view,
                // while 6 rows hides it.
                if (goodsList.size() == 0) { // 没有数据
                    llNoDataParent.setVisibility(View.VISIBLE); // 没有数据提示界面
                } else {
                    llNoDataParent.setVisibility(View.GONE); // 没有数据提示界面
                }
                if (rlShoppingCart.getVisibility() == View.GONE) {
                    rlShoppingCart.setVisibility(View.VISIBLE);
                }
                // The icon is refreshed only here, after rows from a successful response are in
                // the list.
                updateSortIcon(); // 更新排序标识
                goodsAdapter.notifyDataSetChanged(); // 数据适配器更新
                if (initOrLoadMore) { // 重新排序后回到顶部
                    // Only after a sort reload, so that the new order is seen from its first item.
                    ryView.scrollToPosition(0);
                }
                // On success the pull-to-refresh is ended here.
                if (ptrFragmeLayout.isRefreshing()) { // 结束刷新
                    ptrFragmeLayout.refreshComplete();
                }
            }
        } else { // 加载失败
            // A null parse result skips the messages and only stops an active refresh.
            if (responseEntity != null) {
                // 提示信息
                ToastUtils.show(context, responseEntity.getInfo());
                // status
                String status = responseEntity.getStatus(); // 401-没有返回任何数据
                // Only on page 0 does this status reveal the no-data view; for later pages the
                // rows already shown stay.
                if (status.equals("401") && pageIndex == 0 && llNoDataParent.getVisibility() == View.GONE) {
                    llNoDataParent.setVisibility(View.VISIBLE); // 没有数据提示界面
                }
                if (pageIndex > 0) { // 不是第一页数据
                    pageIndex -= 1; // 降低下拉索引
                    ryView.loadMoreComplete(); // 加载更多结束
                }
                llLoading.setVisibility(View.GONE); // 正在加载提示界面,隐藏
                rlShoppingCart.setVisibility(View.VISIBLE);
            }
            if (ptrFragmeLayout.isRefreshing()) { // 结束刷新
                ptrFragmeLayout.refreshComplete();
            }
        }
    }

    // 更新排序标识的icon
    private void updateSortIcon() {
        // Default and sales share the neutral icon. "2" shows the low-price icon and "3" the
        // high-price one.
        switch (sortOrder) {
            case sortModeDefault: // 综合排序
            case sortModeOne: // 销量排序
                imgPrice.setImageResource(R.drawable.icon_sort_default);
                break;
            case sortModeTwo: // 价格排序升序
                imgPrice.setImageResource(R.drawable.icon_low_price);
                break;
            case sortModeThree: // 价格排序降序
                imgPrice.setImageResource(R.drawable.icon_high_price);
                break;
        }
    }

    /**
     * 获取购物车的商品数目并更新购物车图标
     */
    private void refreshCart() {
        // The count result is delivered to a CartRefreshListener that is given this activity.
        CartCountCallbacks.requestStoreCartCount(context, new CartRefreshListener(this));
    }

    /**
     * 类中事件的监听器的处理
     */
    private void initListeners() {
        // 刷新事件监听器
        ptrFragmeLayout.setPtrHandler(new SearchResultRefreshHandler(this, context));
        // 加载更多事件监听
        ryView.setLoadingListener(new SearchResultLoadMoreListener(this));
    }

    @Override
    public void onClick(View v) {
        // Views with the id parent pass their tag on to openGoodsDetail; all other ids map to one
        // control each.
        switch (v.getId()) {
            case R.id.parent:
                openGoodsDetail(v.getTag());
                break;
            case R.id.ll_sort_moods: // 销量排序按钮
                requestSortedGoods(false);
                break;
            case R.id.ll_sort_pirce: // 价格排序按钮
                requestSortedGoods(true);
                break;
            case R.id.tv_reload: // 重新加载按钮
                loadGoods(true, 0);
                break;
            case R.id.rl_shopping_cart: // 购物车按钮
                Intent cart = new Intent(context, NearStoreShoppingCartActivity.class);
                startActivity(cart);
                break;
            case R.id.img_return: // 返回按钮
                // The return button reports true and the search box reports false, so the previous
                // screen can tell the two exits apart.
                returnFlag = true;
                onBackPressed();
                break;
            case R.id.ll_search_type: // 搜索类型选择框
                showSearchTypePopup(v);
                break;
            case R.id.ed_search: // 搜索编辑框
                returnFlag = false;
                onBackPressed();
                break;
        }
    }
}
