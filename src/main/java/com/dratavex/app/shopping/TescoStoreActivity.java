/*
 * Shows one shop. It loads the shop's details, fills the header, the voucher strip and one topic
 * page per special from the answer, and lets the user collect the shop, claim vouchers and open
 * the cart. The activity implements RequestCallback and hands itself to each RequestManager it
 * creates, and its two callbacks tell the requests apart by the code set on each. The detail
 * answer also builds the topic fragments and picks currentFragment, which scrollToTop relies on. A
 * receiver for a cart-count broadcast keeps the badge up to date.
 */
package com.dratavex.app.shopping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.shopping.adapter.TescoStoreTopicsPagerAdapter;
import com.dratavex.app.shopping.entity.InfoResponseEntity;
import com.dratavex.app.shopping.entity.StoreDetailEntity;
import com.dratavex.app.shopping.entity.StoreTopicSpecialEntity;
import com.dratavex.app.shopping.entity.StoreVoucherEntity;
import com.dratavex.app.shopping.entity.StroeDetailResponseEntity;
import com.dratavex.app.shopping.fragment.TescoStoreTopicFragment;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.cart.CartCountCallbacks;
import com.dratavex.widget.AlwaysMarqueeTextView;
import com.dratavex.widget.ptrputorefresh.MyPrtPutoRefresh;
import com.dratavex.widget.scrollableLayout.ScrollableLayout;
import com.dratavex.utils.CommonUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

//乐购的店铺
public class TescoStoreActivity extends BaseActivity implements TescoStoreTopicFragment.TopicScrollListener, RequestCallback {

    /**
     * These request codes are set on each HttpRequest and switched on in both callbacks. They only
     * need to differ from each other, because all three kinds of request report to the same two
     * methods.
     */
    private static final int REQUEST_STORE_DETAIL = 0x111;
    private static final int REQUEST_COLLECT = 0x222;
    private static final int REQUEST_GET_VOUCHER = 0x333;
    @Bind(R.id.imageButton_titleBarRight)
    ImageButton imageButtonTitleBarRight;
    @Bind(R.id.vp_store_topics)
    ViewPager vpStoreTopics;
    @Bind(R.id.tab_store_topics)
    TabLayout tabStoreTopics;
    @Bind(R.id.rv_store_voucher)
    RecyclerView rvStoreVoucher;
    @Bind(R.id.iv_store_cover)
    ImageView ivStoreCover;
    @Bind(R.id.iv_store_logo)
    ImageView ivStoreLogo;
    @Bind(R.id.tv_store_name)
    TextView tvStoreName;
    @Bind(R.id.rl_store_favorite)
    View rlStoreFavorite;
    @Bind(R.id.iv_store_favorite)
    ImageView ivStoreFavorite;
    @Bind(R.id.tv_store_notification)
    AlwaysMarqueeTextView tvStoreNotification;
    @Bind(R.id.ptr_fragme_layout)
    MyPrtPutoRefresh ptrFragmeLayout;
    @Bind(R.id.rl_store_notification)
    RelativeLayout rlStoreNotification;
    @Bind(R.id.store_scrollable)
    ScrollableLayout mScrollable;
    @Bind(R.id.rl_shopping_cart)
    RelativeLayout rlShoppingCart;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.tv_curr_page)
    TextView tvCurrPage;
    @Bind(R.id.tv_all_count)
    TextView tvAllCount;
    @Bind(R.id.rl_show_page)
    RelativeLayout rlShowPage;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.tv_reload)
    TextView tvReload;
    @Bind(R.id.ll_net_work_parent)
    LinearLayout llNetWorkParent;
    @Bind(R.id.tv_favorite)
    TextView tvFavorite;
    @Bind(R.id.ll_loading)
    LinearLayout llLoading;
    /**
     * Created by the first detail load that passes the network check and reused by later loads.
     * onDestroy cancels only what goes through this manager; collect and voucher requests use
     * managers of their own.
     */
    private RequestManager requestQueue;
    private StoreDetailEntity storeDetail;
    ArrayList<StoreVoucherEntity> vouchers;
    private ArrayList<Spanned> topicTitles;
    /**
     * Mirrors the state last passed to setFavoriteState, and decides which state a successful
     * collect answer switches to.
     */
    private boolean isFavorite;
    private ShoppingCountReceiver countReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tesco_store);
        // Binding must run before initViews, which sets listeners on the bound views.
        ButterKnife.bind(this);
        initViews();
        loadStoreDetail(true);
        registerCountReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // requestQueue is still null if no detail load got past the network check, for example
        // when the device stayed offline the whole time.
        if (requestQueue != null) {
            requestQueue.cancelAll();
        }
        // Paired with the registration in registerCountReceiver, which onCreate always runs.
        unregisterReceiver(countReceiver);
    }

    /**
     * The filter accepts just this one action, so ShoppingCountReceiver sees only cart-count
     * broadcasts.
     */
    private void registerCountReceiver() {
        countReceiver = new ShoppingCountReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_refresh_tesco_shopping_cart_num");
        CommonUtils.registerPrivateReceiver(this, countReceiver, filter);
    }

    /**
     * The activity is the click listener for the reload text, the cart, the back-to-top and
     * page-indicator buttons and the favorite area, and onClick dispatches these by id. The page
     * indicator starts hidden, and the voucher list scrolls horizontally.
     */
    private void initViews() {
        tvReload.setOnClickListener(this);
        initLeftButton();
        rlShowPage.setVisibility(View.GONE);
        rlShoppingCart.setOnClickListener(this);
        rlTop.setOnClickListener(this);
        rlShowPage.setOnClickListener(this);
        rlStoreFavorite.setOnClickListener(this);
        ptrFragmeLayout.setPtrHandler(new StorePtrHandler(this));
        LinearLayoutManager voucherLayout = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvStoreVoucher.setLayoutManager(voucherLayout);
        vpStoreTopics.addOnPageChangeListener(new StorePageChangeListener(this));
    }

    //加载店铺详情
    void loadStoreDetail(boolean isShowLoading) {
        // When offline, no request is sent: the loading panel is hidden and the network error
        // panel is shown. When online, the error panel is hidden and isShowLoading decides whether
        // the loading panel appears; passing false leaves the current content in place.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            llLoading.setVisibility(View.GONE);
            if (llNetWorkParent.getVisibility() == View.GONE) {
                llNetWorkParent.setVisibility(View.VISIBLE);
            }
        } else {
            if (llNetWorkParent.getVisibility() == View.VISIBLE) {
                llNetWorkParent.setVisibility(View.GONE);
            }
            if (isShowLoading)
                llLoading.setVisibility(View.VISIBLE);
            // shop_id comes from the launching intent's extra and mid from the member id turned
            // into a string. The request's own loading indicator is switched off because llLoading
            // does that job.
            RequestParams params = HttpRequestHelper.getUserParams(this);
            Intent intent = getIntent();
            params.put("shop_id", intent.getStringExtra("shop_id"));
            params.put("mid", userInfo.getMemberId() + "");
            // Created lazily so that repeated loads share one manager, which onDestroy can then
            // cancel.
            if (requestQueue == null) {
                requestQueue = new RequestManager(this, this);
            }
            HttpRequest request = new HttpRequest(UrlData.URL_LG_SHOP_DETAIL, params);
            request.setShowLoading(false);
            request.setRequestCode(REQUEST_STORE_DETAIL);
            requestQueue.execute(request);
        }

    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click; ids not listed below get no further handling
        // here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_store_favorite://点击收藏按钮
                collectStore();
                break;
            case R.id.tv_reload://刷新当前页
                loadStoreDetail(true);
                break;
            case R.id.rl_top://点击进入顶部按钮
                scrollToTop();
                break;
            case R.id.rl_shopping_cart://点击打开购物车
                Intent intent = new Intent(this, TescoShoppingCartActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_show_page:
                scrollToTop();
                break;
        }
    }

    //点击"收藏"的按钮
    private void collectStore() {
        // The shop id is taken from the loaded detail, not from the intent, so a tap before the
        // detail answer arrives is ignored. The request carries no wanted state; the shown state
        // flips only when the REQUEST_COLLECT answer returns status 200.
        if (storeDetail != null) {
            RequestParams params = HttpRequestHelper.getUserParams(this);
            params.put("shop_id", storeDetail.getId() + "");
            params.put("mid", userInfo.getMemberId() + "");
            RequestManager manager = new RequestManager(this, this);
            HttpRequest request = new HttpRequest(UrlData.URL_LG_SHOPCOLLECT, params);
            request.setShowLoading(false);
            request.setRequestCode(REQUEST_COLLECT);
            manager.execute(request);
        }
    }

    /**
     * Hides the back-to-top and page buttons, then scrolls the current topic list to its first
     * item and the outer ScrollableLayout to offset 0. currentFragment must already have been set
     * by a detail answer that had at least one topic.
     */
    private void scrollToTop() {
        rlTop.setVisibility(View.GONE);
        rlShowPage.setVisibility(View.GONE);
        currentFragment.scrollToPosition(0);
        mScrollable.scrollTo(0, 0);
    }

    /**
     * Left empty, so this notification changes nothing in the activity.
     */
    @Override
    public void onLoadStateChanged(int currentPage, boolean isLoading) {
    }

    @Override
    public void onRequestFailed(HttpRequest request, String errorString) {
        // The toast shows for every failed request. Only a failed detail load swaps the content
        // for the network error panel; failed collect or voucher requests leave the screen as it
        // is.
        ToastUtil.showToast(this, "数据请求失败");
        switch (request.getRequestCode()) {
            case REQUEST_STORE_DETAIL:
                llLoading.setVisibility(View.GONE);
                if (llNetWorkParent.getVisibility() == View.GONE) {
                    llNetWorkParent.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onRequestSuccess(HttpRequest request, String result) {
        switch (request.getRequestCode()) {
            case REQUEST_STORE_DETAIL:
                // A null parse result and a status other than the string "200" are both treated as
                // bad data: loading is hidden, the error panel is shown and a toast appears.
                StroeDetailResponseEntity detail = JsonUtils.fromJson(result, StroeDetailResponseEntity.class);
                if (detail == null) {
                    llLoading.setVisibility(View.GONE);
                    if (llNetWorkParent.getVisibility() == View.GONE) {
                        llNetWorkParent.setVisibility(View.VISIBLE);
                    }
                    ToastUtil.showToast(this, "数据异常");
                } else {
                    if ("200".equals(detail.getStatus())) {
                        llLoading.setVisibility(View.GONE);
                        if (llNetWorkParent.getVisibility() == View.VISIBLE) {
                            llNetWorkParent.setVisibility(View.GONE);
                        }
                        // This local shadows the field, and bindStoreDetail stores it into the
                        // field. A 200 answer without shop detail leaves both the loading and
                        // error panels hidden.
                        StoreDetailEntity storeDetail = detail.getShopdetail();
                        if (storeDetail != null) {
                            bindStoreDetail(storeDetail);
                            vouchers = storeDetail.getVoucher();
                            setupVouchers();
                            //初始化pagerAdapter
                            ArrayList<StoreTopicSpecialEntity> specials = storeDetail.getSpecial();
                            // Each tab title is two lines built from HTML. For a special with num
                            // 12 and name Fruit, the text "12<br>Fruit" shows 12 above Fruit.
                            topicTitles = new ArrayList<>();
                            for (int i = 0; i < specials.size(); i++) {
                                StoreTopicSpecialEntity storeTopicSpecialEntity = specials.get(i);
                                Spanned spanned = Html.fromHtml(storeTopicSpecialEntity.getNum() + "<br>"
                                        + storeTopicSpecialEntity.getChinese_name());
                                topicTitles.add(spanned);
                            }
                            // One fragment is made per special, in the same order as the titles,
                            // so tab i matches page i. Each fragment gets its type id and the shop
                            // id as arguments and reports its scrolling to this activity.
                            topicFragments = new ArrayList<>();
                            for (StoreTopicSpecialEntity sp : specials) {
                                TescoStoreTopicFragment topicFragment = new TescoStoreTopicFragment();
                                Bundle bundel = new Bundle();
                                bundel.putInt("typeid", sp.getType_id());
                                bundel.putString("shop_id", storeDetail.getId());
                                topicFragment.setArguments(bundel);
                                topicFragment.setScrollListener(this);
                                topicFragments.add(topicFragment);
                            }
                            TescoStoreTopicsPagerAdapter specialPagerAdapter = new TescoStoreTopicsPagerAdapter(getSupportFragmentManager(), topicTitles, topicFragments);
                            vpStoreTopics.setAdapter(specialPagerAdapter);
                            tabStoreTopics.setTabsFromPagerAdapter(specialPagerAdapter);
                            tabStoreTopics.setupWithViewPager(vpStoreTopics);
                            // Up to three tabs share the width in fixed mode. From four on the
                            // strip scrolls, so 4 specials give a scrollable tab row.
                            if (specials.size() <= 3) {
                                tabStoreTopics.setTabMode(TabLayout.MODE_FIXED);
                            } else {
                                tabStoreTopics.setTabMode(TabLayout.MODE_SCROLLABLE);
                            }
                            // A limit equal to the page count keeps every topic fragment alive
                            // once it is created, so switching tabs does not recreate pages.
                            vpStoreTopics.setOffscreenPageLimit(topicTitles.size());
                            // currentTopicIndex is 0 until something changes it and must be below
                            // the new fragment count. It also picks which inner list
                            // ScrollableLayout coordinates with.
                            if (!topicFragments.isEmpty()) {
                                vpStoreTopics.setCurrentItem(currentTopicIndex);
                                currentFragment = topicFragments.get(currentTopicIndex);
                                // Posted: an answer before the pager's first layout comes before the fragment's views.
                                vpStoreTopics.post(currentFragment::ensureLoaded);
                                mScrollable.getHelper().setCurrentScrollable(topicFragments.get(currentTopicIndex));
                            }
                            mScrollable.setOnScrollListener(new StoreScrollListener(this));
                            refreshCartCount();
                        }
                    } else {
                        llLoading.setVisibility(View.GONE);
                        if (llNetWorkParent.getVisibility() == View.GONE) {
                            llNetWorkParent.setVisibility(View.VISIBLE);
                        }
                        ToastUtil.showToast(this, "数据异常");
                    }
                }
                break;
            case REQUEST_COLLECT:
                InfoResponseEntity collect = InfoResponseEntity.getInstance(result);
                if (collect != null) {
                    if ("200".equals(collect.getStatus())) {
                        // Switches to the opposite of the current state: when isFavorite is true,
                        // the button then shows not collected. Status 401 only shows the server
                        // message, and any other status changes nothing.
                        setFavoriteState(isFavorite ? "0" : "1");
                        ToastUtil.showToast(this, collect.getInfo());
                    }
                    if ("401".equals(collect.getStatus())) {
                        ToastUtil.showToast(this, collect.getInfo());
                    }
                }
                break;
            case REQUEST_GET_VOUCHER://领取优惠券
                InfoResponseEntity getVoucher = InfoResponseEntity.getInstance(result);
                if (getVoucher != null) {
                    // On success the recorded voucher is marked as received and its row is greyed
                    // out. If two claims overlap, each answer updates whichever voucher was
                    // recorded last.
                    if ("200".equals(getVoucher.getStatus())) {
                        ToastUtil.showToast(this, getVoucher.getInfo());
                        clickedVoucher.setIs_get(1);
                        voucherBackground.setBackgroundResource(R.drawable.store_voucher_bg_invalid);
                        voucherStatusText.setText("已经领取");
                    }
                    if ("401".equals(getVoucher.getStatus())) {
                        ToastUtil.showToast(this, getVoucher.getInfo());
                    }
                }
                break;

        }
    }

    /**
     * Asks CartCountCallbacks for the current count; the result goes to a StoreCountUpdater that
     * holds this activity.
     */
    private void refreshCartCount() {
        CartCountCallbacks.requestCartCount(this, new StoreCountUpdater(this));
    }

    private void setupVouchers() {
        // A null or empty list hides both the voucher strip and the v_line2 divider. The adapter
        // is set in either case, even with a null list.
        if (vouchers == null || vouchers.size() == 0) {
            rvStoreVoucher.setVisibility(View.GONE);
            findView(R.id.v_line2).setVisibility(View.GONE);
        } else {
            rvStoreVoucher.setVisibility(View.VISIBLE);
            findView(R.id.v_line2).setVisibility(View.VISIBLE);
        }
        StoreVoucherAdapter voucherAdapter = new StoreVoucherAdapter(this, R.layout.item_store_voucher, vouchers);
        rvStoreVoucher.setAdapter(voucherAdapter);
    }

    /**
     * These fields are read when a REQUEST_GET_VOUCHER answer succeeds, so by then they must hold
     * the claimed voucher and its row's views.
     */
    StoreVoucherEntity clickedVoucher;
    View voucherBackground;
    TextView voucherStatusText;

    //点击"领取"的处理
    void receiveVoucher(StoreVoucherEntity voucherEntity) {
        // Sends the voucher's id as planid together with the member id. Each claim uses a new
        // RequestManager, so onDestroy does not cancel it.
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("mid", userInfo.getMemberId() + "");
        params.put("planid", voucherEntity.getId());
        RequestManager manager = new RequestManager(this, this);
        HttpRequest request = new HttpRequest(UrlData.URL_LG_SHOP_GETVOUCHERL, params);
        request.setShowLoading(false);
        request.setRequestCode(REQUEST_GET_VOUCHER);
        manager.execute(request);
    }


    //绑定店铺的基本信息-店铺图片之类的
    private void bindStoreDetail(StoreDetailEntity storeDetail) {
        // Stored in the field for collectStore, which reads the shop id from it. Each image is
        // requested by appending the path from the detail to SERVER_IMAGE_URL.
        this.storeDetail = storeDetail;
        showTitleText(storeDetail.getName());
        tvStoreName.setText(storeDetail.getName());
        ImageLoader2.getInstance().displayImage(ivStoreCover, UrlData.SERVER_IMAGE_URL + storeDetail.getCover_pic());
        ImageLoader2.getInstance().displayImage(ivStoreLogo, UrlData.SERVER_IMAGE_URL + storeDetail.getLogo());
        setFavoriteState(storeDetail.getIs_collect());
        if (storeDetail.getNotice_info() == null || storeDetail.getNotice_info().equals("")) {
            rlStoreNotification.setVisibility(View.GONE);
        } else {
            rlStoreNotification.setVisibility(View.VISIBLE);
            tvStoreNotification.setFocusable(true);
            tvStoreNotification.setText(storeDetail.getNotice_info());
        }
    }

    /**
     * Only the exact string "1" counts as collected; "0" or any other value gives the uncollected
     * look with the red background. status must not be null, because equals is called on it.
     */
    private void setFavoriteState(String status) {
        if (status.equals("1")) {//已经收藏
            ivStoreFavorite.setImageResource(R.drawable.tesco_store_favorited);
            isFavorite = true;
            rlStoreFavorite.setBackgroundColor(getResources().getColor(R.color.transparent4));
            tvFavorite.setText(R.string.has_collect);
        } else {//没有收藏
            ivStoreFavorite.setImageResource(R.drawable.tesco_store_favorite);
            isFavorite = false;
            rlStoreFavorite.setBackgroundColor(getResources().getColor(R.color.common_red));
            tvFavorite.setText(R.string.collect);
        }
    }

    /**
     * Index of the topic page to show after a detail load; it is used directly to index
     * topicFragments.
     */
    int currentTopicIndex;//当前的页面

    TescoStoreTopicFragment currentFragment;//当前显示的fragment
    ArrayList<TescoStoreTopicFragment> topicFragments;//在Activity中初始化
    boolean hasLoaded;

    @Override
    public void onItemsChanged(int firstVisibleItem, int itemCount) {

    }

    /**
     * Reads the shopping_count string extra. If it is missing, a fresh count is requested; "0"
     * hides the badge; any other value, such as "5", is shown as it is and makes the badge
     * visible.
     */
    class ShoppingCountReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String shopping_count = intent.getStringExtra("shopping_count");
            if (shopping_count == null) {
                refreshCartCount();
            } else if (shopping_count.equals("0")) {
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
