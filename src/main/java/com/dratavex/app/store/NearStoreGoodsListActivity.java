/*
 * Shows one merchant's goods as two linked lists: categories on the left, and every good on the
 * right under sticky category headers. The user can change cart quantities here before checking
 * out. loadGoodsList fetches the shop header, the cart totals and the goods through a
 * RequestManager. onRequestSuccess and onRequestFailure then dispatch on the request type to fill
 * the header, the shared leftGoods, rightGoods and groupIndexes lists, and the totals. Cart edits
 * change only local state and set cartChanged. Going back, or leaving for the scan, cart or detail
 * screen, first submits the whole cart through submitCartBatch with the destination kept in
 * pendingAction, and showAddedToCartDialog carries that destination out once the server accepts.
 * The collect toggle also stays local until syncCollectState sends it as the user leaves.
 */
package com.dratavex.app.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.shopping.entity.InfoResponseEntity;
import com.dratavex.app.store.entity.NearStoreGoodsListDataEntity;
import com.dratavex.app.store.entity.NearStoreGoodsListGoodsEntity;
import com.dratavex.app.store.entity.NearStoreGoodsListHaederInfoEntity;
import com.dratavex.app.store.entity.NearStoreGoodsListLeftGoodsEnity;
import com.dratavex.app.store.entity.NearStoreGoodsListParseEnity;
import com.dratavex.app.store.entity.NearStoreGoodsSubmitEntity;
import com.dratavex.app.store.entity.NearStoreShopsAllGoodEntity;
import com.dratavex.app.store.entity.NearStoreShopsSubmitGoodsEntity;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.BitmapUtils;
import com.dratavex.utils.CircularImage;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.CommonUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.NumberUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.ViewCache;
import com.dratavex.utils.helper.ApplyHelper;
import com.dratavex.utils.magnarecyclerviewadapter.BaseListAdapter;
import com.dratavex.widget.AlwaysMarqueeTextView;
import com.dratavex.widget.decoration.SectionHeaderDecoration;
import com.dratavex.widget.dialog.EditCountDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the RequestCallback for every request it sends. onClick also dispatches by view id for
 * the layout's views, the list item views and the favorable dialog's close button.
 */
public class NearStoreGoodsListActivity extends BaseActivity implements RequestCallback {
    @Bind(R.id.iv_shops_bg)
    ImageView ivShopsBg;
    @Bind(R.id.iv_shops_logo)
    ImageView ivShopsLogo;
    @Bind(R.id.tv_shops_name)
    TextView tvShopsName;
    @Bind(R.id.tv_rich_scan)
    TextView tvRichScan;
    @Bind(R.id.rl_rich_scan)
    RelativeLayout rlRichScan;
    @Bind(R.id.tv_store_notification)
    AlwaysMarqueeTextView tvStoreNotification;
    @Bind(R.id.rv_left)
    RecyclerView rvLeft;
    @Bind(R.id.iv_take_a_break)
    ImageView ivTakeABreak;
    @Bind(R.id.ll_favorable)
    LinearLayout llFavorable;
    @Bind(R.id.tv_total_money)
    TextView tvTotalMoney;
    @Bind(R.id.bt_settle_accuonts)
    Button btSettleAccuonts;
    @Bind(R.id.rl_buttom)
    RelativeLayout rlButtom;
    @Bind(R.id.ib_shopping)
    ImageButton ibShopping;
    @Bind(R.id.rl_shopping_parnet)
    RelativeLayout rlShoppingParent;
    @Bind(R.id.rv_right)
    RecyclerView rvRight;
    @Bind(R.id.top_rl)
    RelativeLayout topRl;
    @Bind(R.id.tv_reload)
    TextView tvReload;
    @Bind(R.id.ll_net_work_parent)
    LinearLayout llNetWorkParent;
    @Bind(R.id.ll_loading)
    LinearLayout llLoading;
    @Bind(R.id.tv_rich_scan_hint)
    TextView tvRichScanHint;
    @Bind(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @Bind(R.id.tv_shopNum)
    TextView tvShopNum;// 购物车上面的数字
    @Bind(R.id.tv_yuan)
    TextView tvYuan;
    @Bind(R.id.rl_root_view)
    RelativeLayout rlRootView;
    @Bind(R.id.tv_shops_favorable)
    TextView tvShopsFavorable;
    /**
     * Holds both RecyclerViews; it is hidden, and the no-data message shown, when the shop has no
     * categories.
     */
    @Bind(R.id.ll_recyclerview_parent)
    RelativeLayout rlRecyclerviewParent;
    @Bind(R.id.rl_favorable_parent)
    RelativeLayout rlFavorableParent;
    @Bind(R.id.iv_collect)
    ImageView ivCollect;
    @Bind(R.id.ll_collect)
    LinearLayout llCollect;
    @Bind(R.id.mian_content)
    CoordinatorLayout mianContent;
    @Bind(R.id.tv_no_data_msg)
    TextView tvNoDataMsg;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.tv_collect_hint)
    TextView tvCollectHint;
    /**
     * Stays null until the first response with no categories looks it up. From then on, a non-null
     * value is what tells onRequestSuccess to swap the placeholder back out when categories
     * arrive.
     */
    private TextView noDataView; // 没有分类时显示的view,占位
    private DecimalFormat priceFormat; // 价格格式化
    private Activity activity;
    /**
     * Holds one entry per category, each with the index in rightGoods where that category's goods
     * begin. The adapters hold this same list object, so it is only cleared and refilled, never
     * reassigned after initViews.
     */
    private List<NearStoreGoodsListLeftGoodsEnity> leftGoods;
    private BaseListAdapter<NearStoreGoodsListLeftGoodsEnity> leftAdapter;
    private BaseListAdapter<NearStoreGoodsListGoodsEntity> rightAdapter;
    private LinearLayoutManager leftLayoutManager;
    LinearLayoutManager rightLayoutManager;
    /**
     * Parallel to rightGoods: entry i is the category index of item i in rightGoods. For
     * categories of three and two goods it reads [0,0,0,1,1].
     */
    ArrayList<Integer> groupIndexes;
    /**
     * Every category's goods, flattened in category order. The same good id can appear in more
     * than one category, which is why syncGoodCount updates every copy and submitCartBatch sends
     * each id once.
     */
    ArrayList<NearStoreGoodsListGoodsEntity> rightGoods;
    int scrollPosition;
    /**
     * Index into leftGoods of the category currently drawn as selected; selectLeftCategory uses it
     * to clear the old selection before moving it.
     */
    private int selectedLeftIndex; // 上次选中的的在左边一排的位置
    /**
     * Zero means not measured yet; selectLeftCategory fills it once from the measured heights of
     * rvLeft and topRl.
     */
    private int selectedLeftOffset = 0;
    /**
     * Set to true when a left category is tapped, right before the right list is scrolled to that
     * category's first good.
     */
    boolean scrollingByTab; // 是否由点击左边分类引起的右边列表滚动
    /**
     * Kept so the detail screen can still be opened after an asynchronous cart submit, when the
     * tapped view is no longer at hand.
     */
    private int selectedGoodId; // 点击进入详情的商品id
    private int cartCount; // 购物车中的商品数量(不是商品种类，每种商品可能有不能的数量，这是这些所有商品加起来的数量)
    /**
     * Taken from the server's cart_sum on each goods load, then adjusted locally by every add and
     * remove.
     */
    private double totalMoney; // 目前需要结算的总金额
    private ArrayList<String> favorableTexts; // 优惠信息
    private ArrayList<Integer> favorableIcons; // 优惠标志图片
    /**
     * showFavorableDialog builds and shows a dialog only while this is false, and sets it to true
     * when it does.
     */
    boolean favorableShowing; // 优惠对话框是否是显示状态
    private Dialog favorableDialog; // 优惠对话框
    private boolean collected; // 是否已经收藏
    private RequestManager requestQueue; // 请求管理
    private HttpRequest currentRequest; // 当前请求
    LinearLayout flyContainer; // 购物车增加飞入动画布局
    private List<LinearLayout> flyingViews; // 飞入的图片列表(从点击加入购物车图片位置飞入'购物车'按钮)
    /**
     * Set to true by any add or remove. While it is true, back, scan, cart and detail navigation
     * submit the cart first. A successful cart save, or a refresh on return, sets it back to
     * false.
     */
    private boolean cartChanged; // 购物车是否有未提交的修改
    /**
     * Set by bindShopInfo from server_status. While it is true, neither adding goods nor loading a
     * non-empty cart enables the settle button.
     */
    private boolean takingBreak; // 商家是否正在歇业
    private int memberId; // 会员id
    /**
     * Collect state as last loaded from the server. syncCollectState compares collected against
     * it, and buildCollectJson derives the request type from it.
     */
    private boolean initialCollected; // 从服务器获取的初始收藏状态
    private SectionHeaderDecoration stickyHeaderDecoration; // 商品分类吸顶头部装饰器
    String yuanUnit; // 元对于的国际化单位
    /**
     * flyGoodToCart reads this once and then resets it to false, so setting it spares the current
     * fly views from being cleared for the next animation only.
     */
    boolean reuseFlyContainer; // 为true时下次飞入动画不清空飞入动画布局
    int pendingIndex; // 正在进行的飞入动画数
    /**
     * Key of the merchant id extra this screen receives and passes on; it is also the parameter
     * name sent with the goods request.
     */
    public static final String MERCHANT_ID_EXTRA = "merchant_id";
    private final int FLY_DURATION_MS = 500; // 飞入动画的时间
    private final int FLY_STEP_DP = 40;
    /**
     * These values are the only thing the request callbacks switch on to tell responses apart.
     * REQUEST_TYPE_CART (2) also serves as the request code when opening the order commit screen.
     */
    private final int REQUEST_TYPE_GOODS = 0; // 获取到商品信息请求
    private final int REQUEST_TYPE_COLLECT = 1; // 收藏商家请求
    private final int REQUEST_TYPE_CART = 2; // 加入购物车请求
    private final int REQUEST_TYPE_SUBMIT = 3; // 结算购物车内商品(这里注意,是'结算'不是提交订单)
    /**
     * These values are both pendingAction choices and activity request codes. The cart screen is
     * opened with ACTION_SCAN and the scan screen with ACTION_DETAIL, and onActivityResult checks
     * those codes.
     */
    private final int ACTION_SCAN = 1;
    private final int ACTION_CART = 2;
    private final int ACTION_DETAIL = 3;
    private final int ACTION_NONE_FINISH = 4;
    /**
     * Because the default is ACTION_NONE_FINISH, a successful cart save with no destination set
     * closes this screen.
     */
    private int pendingAction = ACTION_NONE_FINISH; // 购物车提交成功后要执行的操作

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_store_goods_list);
        // Binding must come after setContentView so the ids resolve, and before initViews, which
        // uses the bound views.
        ButterKnife.bind(this);
        // memberId must be read before any request, because loadGoodsList, submitCartBatch and
        // buildCollectJson all send it.
        memberId = userInfo.getMemberId();
        activity = this;
        // initViews must run before initGoodsLists because it creates the lists the adapters
        // are built on.
        initViews();
        initGoodsLists();
        // Sends the first goods request; the lists stay empty until onRequestSuccess fills them.
        loadGoodsList();
    }

    @Override
    public void onBackPressed() {
        // The collect state is synced on every back press, whatever the cart state.
        syncCollectState();
        // With unsent cart changes the screen is not closed here. submitCartBatch runs, and
        // showAddedToCartDialog finishes the activity through ACTION_NONE_FINISH once the save
        // succeeds. If it fails, the error dialog shows and the screen stays.
        if (cartChanged) {
            pendingAction = ACTION_NONE_FINISH;
            submitCartBatch(false);
        } else super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The request manager is created only when a request is sent, so it can still be null
        // here.
        if (requestQueue != null) requestQueue.cancelAll();
    }

    /**
     * 从其他界面返回时，根据返回结果结束界面或刷新数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an intent is ignored completely, including the refresh flag.
        if (data == null) return;
        boolean isRefresh = data.getBooleanExtra("isRefresh", false);
        switch (requestCode) {
            case ACTION_SCAN:
            case ACTION_DETAIL:
                // Only results coming back from the cart and scan screens (codes ACTION_SCAN and
                // ACTION_DETAIL) can close this one, and only when they set is_finish to true. The
                // hasExtra check makes the default value irrelevant.
                if (data.hasExtra("is_finish") && data.getBooleanExtra("is_finish", true)) {
                    finish();
                    return;
                }
                break;
        }
        // A refresh reloads the shop, the cart totals and the goods from the server, so unsent
        // local edits are dropped and cartChanged is cleared to match.
        if (isRefresh) {
            loadGoodsList();
            cartChanged = false;
        }
    }

    private void initViews() {
        initLeftButton();
        showTitleText("-- --"); // 默认占位标题，请求后台数据获取后刷新
        selectedLeftIndex = 0;
        leftGoods = new ArrayList<>();
        groupIndexes = new ArrayList<>();
        rightGoods = new ArrayList<>();
        // All of these views send their clicks to onClick. tvRichScan is registered again in
        // bindShopInfo whenever the shop has a goods code.
        ivShopsLogo.setOnClickListener(this);
        tvRichScan.setOnClickListener(this);
        tvReload.setOnClickListener(this);
        llCollect.setOnClickListener(this);
        rlFavorableParent.setOnClickListener(this);
        rlShoppingParent.setOnClickListener(this);
        btSettleAccuonts.setOnClickListener(this);
        tvShopsName.setOnClickListener(this);
        ibShopping.setOnClickListener(this);
        // yuanUnit and priceFormat must be ready before any total is shown; every update of
        // totalMoney is displayed through priceFormat.
        yuanUnit = getString(R.string.yuan);
        priceFormat = CommonUtils.getDecimalFormat();
    }

    private void initGoodsLists() {
        // Both adapters wrap the lists created in initViews, so a notify call after those lists
        // change in place is enough to refresh them.
        leftAdapter = new LeftGoodsAdapter(this, R.layout.item_shops_left_text, leftGoods);
        leftLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rvLeft.setItemAnimator(new DefaultItemAnimator());
        rvLeft.setLayoutManager(leftLayoutManager);
        rvLeft.setAdapter(leftAdapter);

        rightAdapter = new GoodsListAdapter(this, R.layout.item_shops_goods, rightGoods);
        rightLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rvRight.setItemAnimator(new DefaultItemAnimator());
        rvRight.setLayoutManager(rightLayoutManager);
        rvRight.setAdapter(rightAdapter);
        GoodsTypeHeaderAdapter stickyHeaderAdapter = new GoodsTypeHeaderAdapter(this, rightGoods, R.layout.item_sticky_header_shops);
        //Add sticky headers
        stickyHeaderDecoration = new SectionHeaderDecoration(rvRight, stickyHeaderAdapter, true, rightAdapter);
        rvRight.addItemDecoration(stickyHeaderDecoration);

        rvRight.addOnScrollListener(new GoodsListScrollListener(this));// 商品列表滚动监听
    }

    /**
     * 点击事件分发处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar's back button takes the same path as onBackPressed, ending in finish.
            case R.id.imageButton_titleBarLeft:// 返回
                syncCollectState(); // 返回时也需要同步收藏状态
                if (cartChanged) {// 购物车有变化
                    pendingAction = ACTION_NONE_FINISH;
                    submitCartBatch(false); // 提交购物车里面的商品
                } else {
                    finish();
                }
                break;
            case R.id.iv_shops_logo:
            case R.id.tv_shops_name: // 跳转到商店详情界面
                // Opening the shop details does not check cartChanged, so unsent cart edits stay
                // local while that screen is open.
                Intent shopIntent = new Intent(activity, NearStoreShopsDetailsActivity.class);
                shopIntent.putExtra(MERCHANT_ID_EXTRA, getIntent().getStringExtra(MERCHANT_ID_EXTRA));
                startActivity(shopIntent);
                break;
            case R.id.ll_collect: // 收藏商家
                // Toggling changes only the icon, the label and the background. The server learns
                // of the change through syncCollectState when the user leaves.
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.anim_like);
                ivCollect.startAnimation(animation);
                if (collected) {
                    ivCollect.setSelected(false);
                    collected = false;
                    tvCollectHint.setText(R.string.collect);
                    llCollect.setBackgroundColor(getResources().getColor(R.color.common_red));
                } else {
                    collected = true;
                    ivCollect.setSelected(true);
                    tvCollectHint.setText(R.string.has_collect);
                    llCollect.setBackgroundColor(getResources().getColor(R.color.transparent4));
                }
                break;
            case R.id.rl_favorable_parent:
                showFavorableDialog();
                break;
            // Opens the scan screen with request code ACTION_DETAIL, after submitting pending cart
            // changes if there are any; showAddedToCartDialog uses the same code.
            case R.id.tv_rich_scan: // 跳转到富码扫描界面
                syncCollectState();
                if (cartChanged) {
                    pendingAction = ACTION_SCAN;
                    submitCartBatch(false);
                } else {
                    Intent scan = new Intent(activity, NearStoreScanActivity.class);
                    scan.putExtra(MERCHANT_ID_EXTRA, getIntent().getStringExtra(MERCHANT_ID_EXTRA));
                    startActivityForResult(scan, ACTION_DETAIL);
                }
                break;
            // Both the cart area and its button open the cart screen with request code
            // ACTION_SCAN, after any pending submit.
            case R.id.rl_shopping_parnet: // 跳转到购物车界面
            case R.id.ib_shopping: {
                syncCollectState();
                if (cartChanged) {
                    pendingAction = ACTION_CART;
                    submitCartBatch(false);
                } else {
                    Intent shopCarIntent = new Intent(activity, NearStoreShoppingCartActivity.class);
                    shopCarIntent.putExtra(MERCHANT_ID_EXTRA, getIntent().getStringExtra(MERCHANT_ID_EXTRA));
                    startActivityForResult(shopCarIntent, ACTION_SCAN);
                }
                break;
            }
            // Settling submits the cart every time, even with no changes, through the buy
            // endpoint; the response arrives as REQUEST_TYPE_SUBMIT.
            case R.id.bt_settle_accuonts: // 结算(购物车里的商品)
                syncCollectState();
                submitCartBatch(true);
                break;
            // ib_close belongs to the favorable dialog's layout and only gets this listener inside
            // showFavorableDialog, after favorableDialog has been created.
            case R.id.ib_close:
                if (favorableDialog.isShowing()) favorableDialog.dismiss();
                break;
            case R.id.tv_reload: {
                loadGoodsList();
                break;
            }
            case R.id.rl_parent:// 左边商品分类
                // The item's tag is its position in leftGoods. Offset 0 puts that category's first
                // good at the top of the right list.
                int position = (Integer) v.getTag();
                scrollingByTab = true;
                selectLeftCategory(position);
                rightLayoutManager.scrollToPositionWithOffset(leftGoods.get(position).getRightPosition(), 0);
                break;
            case R.id.rl_good_des: {// 进入商品详情界面
                // The tag is the good itself. Its id is saved in selectedGoodId so the detail
                // screen can still be opened after a cart submit completes.
                NearStoreGoodsListGoodsEntity entity = (NearStoreGoodsListGoodsEntity) v.getTag();
                selectedGoodId = entity.getId();
                syncCollectState();
                if (cartChanged) {
                    pendingAction = ACTION_DETAIL;
                    submitCartBatch(false);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("from_type", 1);
                    intent.putExtra("id", selectedGoodId);
                    ApplyHelper.startForResult(this, intent, "" + selectedGoodId, 0);
                }
                break;
            }
            // Both plus buttons add exactly one unit. The view's tag must be the good, and its
            // view_tag_two tag must be the item view that holds iv_goods_logo.
            case R.id.iv_add:
            case R.id.ib_good_add: // 增加单个商品到购物车
                addGoodToCart(v, 1);
                break;
            case R.id.ib__good_reduce: // 从购物车减少单个商品
                removeGoodFromCart(v, 1);
                break;
            case R.id.tv_good_count:
                showCartCountDialog(v);
                break;
            default:
                break;
        }
    }

    /**
     * 提交购物车中设置商品数量
     *
     * @param giveUp true 结算购物车商品，false 加入购物车
     */
    void submitCartBatch(boolean giveUp) {
        // With no network, no request is sent and the error dialog shows; pendingAction keeps
        // whatever the caller set.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            showRequestError();
            return;
        }
        ArrayList<NearStoreShopsSubmitGoodsEntity> goods = new ArrayList<>();
        ArrayList<Integer> goodIds = new ArrayList<>();
        // Builds a full snapshot of the cart. Goods whose cart count is above stock are left out,
        // each id is sent once with the count of its first copy, and goods with zero in the cart
        // pass the stock check too. For ids [7, 9, 7], two entries go out, for 7 and 9;
        // syncGoodCount keeps every copy's count equal, so the first copy stands for all.
        for (NearStoreGoodsListGoodsEntity good : rightGoods) {
            int cartNum = good.getCartNum();
            if (cartNum <= good.getNums()) {// 购物车里的商品数量不能超过库存
                int goodId = good.getId();
                if (!goodIds.contains(goodId)) {
                    defaultLogger.log(good.getName() + " -------------------- ");
                    goodIds.add(goodId);
                    goods.add(new NearStoreShopsSubmitGoodsEntity(goodId, cartNum));
                }
            }
        }
        NearStoreGoodsSubmitEntity entity = new NearStoreGoodsSubmitEntity(goods, memberId);
        // The same JSON is sent twice: as plain data, and encrypted as token.
        String json = JsonUtils.objectToJson(entity);
        String param = CommonUtils2.encryptParam(activity, json);
        RequestParams params = HttpRequestHelper.getUserParams(activity);
        params.put("token", param);
        params.put("data", json);
        String urlData;
        int requestType;
        // giveUp picks both the endpoint and the callback type. true goes to the buy URL as
        // REQUEST_TYPE_SUBMIT; false goes to the cart URL as REQUEST_TYPE_CART.
        if (giveUp) {// 结算
            urlData = UrlData.URL_STORE_BUY_BATCH;
            requestType = REQUEST_TYPE_SUBMIT;
        } else {
            urlData = UrlData.URL_STORE_ADD_CART_BATCH;
            requestType = REQUEST_TYPE_CART;
        }
        sendRequest(params, urlData, giveUp, requestType);
        // The JSON string was built before this point, so clearing the lists does not change the
        // queued request.
        goodIds.clear();
        goods.clear();
    }

    /**
     * 单个商品加入购物车
     *
     * @param view  带有商品信息tag的加号按钮，商品图片从其所在条目飞入购物车
     * @param count 加入的数量
     */
    void addGoodToCart(View view, int count) {
        // Marked as changed before the stock check, so even a rejected add makes the next back,
        // scan, cart or detail navigation submit the cart.
        cartChanged = true;

        NearStoreGoodsListGoodsEntity goodsEntity = (NearStoreGoodsListGoodsEntity) view.getTag();
        // addGood returns how many units were actually added. Zero or less means stock ran out:
        // only the toast shows, and totals and counts stay as they were.
        int added = goodsEntity.addGood(count); // 购物车中加入商品
        if (added <= 0) {// 商品库存不足
            ToastUtils.showToast(activity, getString(R.string.tesco_confirm_order_good_count_more_than_stock_count_hint, goodsEntity.getNums() + ""));
            return;
        }

        int size = flyingViews != null ? flyingViews.size() : 0;
        // A fly animation starts only while fewer than five views are in flyingViews. Beyond that
        // the add is still counted, but nothing flies.
        if (size < 5) {// 同时只允许5个飞入动画
            // The logo is found through the item view stored under view_tag_two, and its position
            // is read in window coordinates. flyGoodToCart reads the cart button's position in the
            // same coordinates.
            View iv_goods_logo = (View) view.getTag(R.id.view_tag_two);
            ImageView logoImage = (ImageView) ViewCache.findViewCached(iv_goods_logo, R.id.iv_goods_logo);
            Bitmap logoBitmap = BitmapUtils.drawableToBitmap(logoImage.getDrawable()); // 商品原本的bitmap图像
            int[] goodsScreenLocation = new int[2]; // 点击位置的x，y值
            logoImage.getLocationInWindow(goodsScreenLocation);// 获取x，y值
            // Moves the start point up by half the logo's height: a logo at y=800 that is 120 px
            // tall starts flying from y=740.
            goodsScreenLocation[1] = goodsScreenLocation[1] - logoImage.getMeasuredHeight() / 2;// 向上偏移半个图片高度
            // The flying image is a half-size copy of the bitmap drawn from the logo's current
            // drawable.
            Bitmap logoBitmapCall = BitmapUtils.scaleBitmap(logoBitmap, logoBitmap.getWidth() / 2, logoBitmap.getHeight() / 2); // 缩小bitmap
            flyGoodToCart(logoBitmapCall, goodsScreenLocation);
        }
        syncGoodCount(goodsEntity);// 更新改页面右边所有界面数据
        // A single unit adds the price string directly. For more units, price times count is
        // added: a price of 2.50 with 3 added raises totalMoney by 7.5.
        if (added == 1) {
            totalMoney = NumberUtils.add3(goodsEntity.getPrice(), "" + totalMoney);
        } else {
            double price = NumberUtils.multiply3(goodsEntity.getPrice(), "" + added); // 该商品总金额是单价*数量
            totalMoney = NumberUtils.add2(price, totalMoney);
        }
        cartCount = cartCount + added;
        tvTotalMoney.setText(priceFormat.format(totalMoney));
        tvYuan.setVisibility(View.VISIBLE);
        // Any successful add enables settling, unless the shop is taking a break.
        if (!takingBreak) btSettleAccuonts.setEnabled(true);
        refreshCartCount(); // 购物车商品数量
    }

    /**
     * 刷新购物车数量
     */
    private void refreshCartCount() {
        // Zero hides the badge, and counts above 99 are capped: 120 shows 99+, while 42 shows 42.
        if (cartCount == 0) {
            tvShopNum.setVisibility(View.GONE);
        } else {
            tvShopNum.setVisibility(View.VISIBLE);
            if (cartCount > 99) {
                tvShopNum.setText("99+");
            } else {
                tvShopNum.setText("" + cartCount);
            }
        }
    }

    /**
     * 同步商品数量
     */
    private void syncGoodCount(NearStoreGoodsListGoodsEntity sourceEntity) {
        // 该商品所有的显示都从新设置数量(可能有好几个同一个商品,需要同步)
        int goodId = sourceEntity.getId();
        int cartNum = sourceEntity.getCartNum();
        // Every copy of the good in rightGoods takes the source's cart count. The whole right list
        // is then redrawn, because the copies can sit in different categories.
        for (NearStoreGoodsListGoodsEntity goods : rightGoods) {
            if (goods.getId() == goodId) {// 是同一个商品
                goods.setGoodCount(cartNum);
            }
        }
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * 单个商品减少购物车中的数量
     */
    final void removeGoodFromCart(View v, int count) {
        cartChanged = true;

        NearStoreGoodsListGoodsEntity goodsEntity = (NearStoreGoodsListGoodsEntity) v.getTag();
        // totalMoney and cartCount fall by count itself, not by a value from removeGood. For count
        // 1 the price string is subtracted directly; otherwise price times count is subtracted.
        goodsEntity.removeGood(count);
        if (count == 1) {
            totalMoney = NumberUtils.subtract3("" + totalMoney, goodsEntity.getPrice());
        } else {
            double price = NumberUtils.multiply3(goodsEntity.getPrice(), "" + count); // 该商品总金额是单价*数量
            totalMoney = NumberUtils.subtract2(totalMoney, price);
        }
        cartCount = cartCount - count;
        tvTotalMoney.setText(priceFormat.format(totalMoney));
        syncGoodCount(goodsEntity);
        // This method disables settling only when the cart reaches zero, and never enables it.
        if (cartCount == 0) btSettleAccuonts.setEnabled(false);
        refreshCartCount(); // 购物车商品数量
    }

    /**
     * 选中左边一类商品
     *
     * @param position 左边分类的位置
     */
    void selectLeftCategory(int position) {
        // Tapping the selected category again returns here early, but onClick still scrolls the
        // right list to it.
        if (position == selectedLeftIndex) return;
        leftGoods.get(position).setSelected(true);
        // Computed on the first selection change, once both views have been measured, and kept
        // fixed after that.
        if (selectedLeftOffset == 0) {
            selectedLeftOffset = (rvLeft.getMeasuredHeight() / 2) - (topRl.getMeasuredHeight() / 2);
        }
        // The old row is deselected, and both rows are refreshed, before selectedLeftIndex moves.
        // Updating the index first would lose track of the row to clear.
        leftGoods.get(selectedLeftIndex).setSelected(false);
        rvLeft.smoothScrollToPosition(position);
        leftAdapter.notifyItemChanged(selectedLeftIndex);
        leftAdapter.notifyItemChanged(position);
        selectedLeftIndex = position;
    }

    /**
     * 同步收藏信息
     */
    private void syncCollectState() {
        // Sends a request only when the user's toggle differs from the loaded state.
        // initialCollected is not updated here, so every later call sends the request again while
        // the two still differ.
        if (collected != initialCollected) {
            RequestParams params = HttpRequestHelper.getUserParams(activity);
            String merchantId = getIntent().getStringExtra(MERCHANT_ID_EXTRA);
            String json = buildCollectJson(merchantId, "merchant_id");
            String content = CommonUtils2.encryptParam(activity, json);
            params.put("token", content);
            params.put("data", json);
            sendRequest(params, UrlData.URL_COLLECT_MERCHANT, false, REQUEST_TYPE_COLLECT);
        }
    }

    /**
     * Builds the JSON by hand. type is "0" when the shop was collected at load and "1" otherwise,
     * the opposite of the loaded state. merchantId goes in unquoted, so it must be numeric text.
     * For memberId 12, merchant "34" and initialCollected false the result is
     * {"mid":12,"merchant_id":34,"type":1}.
     */
    private String buildCollectJson(String merchantId, String s) {
        String type = initialCollected ? "0" : "1";
        return "{\"mid\":" + memberId + ",\"" + s + "\":" + merchantId + ",\"type\":" + type + "}";
    }

    /**
     * 向服务器发起请求
     *
     * @param params      请求参数
     * @param urlData     请求地址
     * @param giveUp      是否为结算请求
     * @param requestType 请求类型
     */
    private void sendRequest(RequestParams params, String urlData, boolean giveUp, int requestType) {
        // The manager is created on first use, with this activity as its RequestCallback; later
        // calls reuse it.
        if (requestQueue == null)
            requestQueue = new RequestManager(activity, this);
        // A new HttpRequest is made for every call, so requests queued in a row keep their own
        // url, params, buy flag and request type.
        currentRequest = new HttpRequest(urlData, params, giveUp);
        // The type set here is what onRequestSuccess and onRequestFailure switch on to choose how
        // to handle the response.
        currentRequest.setRequestType(requestType);
        requestQueue.addRequest(currentRequest);
    }

    /**
     * 获取店铺数据列表
     */
    private void loadGoodsList() {
        // This only chooses between the loading and offline panels. The request is sent in both
        // cases, and onRequestFailure hides the loading panel if it fails.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            llLoading.setVisibility(View.GONE);
            llNetWorkParent.setVisibility(View.VISIBLE);
        } else {
            llLoading.setVisibility(View.VISIBLE);
            llNetWorkParent.setVisibility(View.GONE);
        }
        RequestParams params = HttpRequestHelper.getUserParams(activity);
        params.put("mid", "" + memberId); // 会员id
        params.put(MERCHANT_ID_EXTRA, getIntent().getStringExtra(MERCHANT_ID_EXTRA)); // 商家id
        sendRequest(params,UrlData.URL_SHOPS_GOODS_LIST,false,REQUEST_TYPE_GOODS);
    }

    @Override
    public void onRequestFailure(HttpRequest request, String printStackTrace) {
        switch (request.getRequestType()) {
            case REQUEST_TYPE_GOODS:// 获取店铺信息请求出错
                llLoading.setVisibility(View.GONE);
                // The offline panel appears only when no categories have been loaded yet, so a
                // failed reload keeps the current lists on screen.
                if (leftGoods == null || leftGoods.isEmpty())
                    llNetWorkParent.setVisibility(View.VISIBLE);
                break;
            case REQUEST_TYPE_CART: // 加入购物车请求失败
                showRequestError();
                break;
            // Failed settle and collect requests are not reported to the user.
            case REQUEST_TYPE_SUBMIT:// 结算购物车商品
                break;
            case REQUEST_TYPE_COLLECT:// 收藏商家

                break;
        }
    }

    @Override
    public void onRequestSuccess(HttpRequest request, String responseStr) {
        switch (request.getRequestType()) {
            case REQUEST_TYPE_GOODS:// 获取店铺信息请求成功
                // A body that cannot be parsed gives null, which only hides the loading panel. A
                // parsed response whose status is not 200 shows the server's info text instead.
                NearStoreGoodsListParseEnity parseEnity = JsonUtils.fromJson(responseStr, NearStoreGoodsListParseEnity.class);
                llLoading.setVisibility(View.GONE);
                if (parseEnity != null && parseEnity.getStatus().equals("200")) {
                    NearStoreGoodsListDataEntity data = parseEnity.getData();
                    NearStoreGoodsListHaederInfoEntity info = data.getMerchant();
                    bindShopInfo(info);
                    // The server's total replaces the local one, so unsent local edits are
                    // overwritten on every reload.
                    totalMoney = data.getCart_sum();
                    tvTotalMoney.setText(priceFormat.format(totalMoney));
                    String cart_num = data.getCart_num();
                    // A blank cart_num hides the badge but leaves cartCount unchanged.
                    if (CommonUtils.isBlank(cart_num)) {
                        tvShopNum.setVisibility(View.GONE);
                    } else {
                        cartCount = Integer.parseInt(cart_num);
                        if (cartCount > 0 && !takingBreak) {
                            btSettleAccuonts.setEnabled(true);
                        }
                        refreshCartCount();
                    }
                    /************************************************************************************
                     *********************************** 获取分类和商品列表 ************************************
                     ************************************************************************************/
                    int size = data.getGoods().size(); // 商品类型数量
                    // With no categories, the lists are hidden and the no-data message shown; the
                    // view is looked up once and then reused.
                    if (size == 0) {// 没有分类(尾部占位替换)
                        if (noDataView == null) {
                            noDataView = (TextView) findView(R.id.tv_no_data_msg);
                        }
                        rlRecyclerviewParent.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                    } else {
                        if (noDataView != null) {// 去除占位
                            rlRecyclerviewParent.setVisibility(View.VISIBLE);
                            noDataView.setVisibility(View.GONE);
                        }
                        // All three lists are cleared in place, because the adapters and the
                        // sticky header adapter hold these same objects.
                        leftGoods.clear();
                        rightGoods.clear();
                        groupIndexes.clear();
                        for (int i = 0; i < size; i++) {
                            // Each category's start index is rightGoods.size() taken before its
                            // goods are appended. Categories of 2 and 4 goods start at 0 and 2,
                            // and groupIndexes becomes [0,0,1,1,1,1].
                            NearStoreShopsAllGoodEntity allGoodEntity = (NearStoreShopsAllGoodEntity) data.getGoods().get(i);
                            // 记录每个分类在右边列表中的起始位置，以及右边每个商品所属的分类
                            leftGoods.add(new NearStoreGoodsListLeftGoodsEnity(allGoodEntity.getId(), allGoodEntity.getType(), rightGoods.size()));
                            rightGoods.addAll(allGoodEntity.getList());
                            for (int j = 0; j < allGoodEntity.getList().size(); j++)
                                groupIndexes.add(i);
                        }
                        // The entries are new objects with no selection, so the first category is
                        // marked selected and selectedLeftIndex reset to match.
                        leftGoods.get(0).setSelected(true);
                        selectedLeftIndex = 0;
                        leftAdapter.notifyDataSetChanged();
                        rightAdapter.notifyDataSetChanged();
                    }
                } else if (parseEnity != null) {
                    ToastUtils.showToast(activity, parseEnity.getInfo());
                }
                break;
            case REQUEST_TYPE_CART: // 加入购物车请求成功
                // Only a 200 status counts as saved: the pending navigation then runs and
                // cartChanged is cleared. Any other status leaves both untouched and shows no
                // message.
                InfoResponseEntity entity = InfoResponseEntity.getInstance(responseStr);
                if (entity == null) {// 格式化失败
                    showRequestError();
                } else {
                    if (entity.getStatus().equals("200")) {// 加入购物车成功
                        showAddedToCartDialog();
                        cartChanged = false;
                    }
                }
                break;
            case REQUEST_TYPE_SUBMIT:// 结算购物车商品
                try {
                    // On status 200, the raw response is passed as data to the order commit
                    // screen, which is opened with request code REQUEST_TYPE_CART. A missing
                    // status or malformed body only prints the exception.
                    JSONObject jsonObject = new JSONObject(responseStr);
                    String status = jsonObject.getString("status");
                    if (status != null) {
                        if (status.equals("200")) {// 结算成功
                            Intent intent = new Intent(activity, NearStoreOrderCommitActivity.class);
                            intent.putExtra("data", responseStr);
                            startActivityForResult(intent, REQUEST_TYPE_CART);
                        } else {
                            String info = jsonObject.getString("info");
                            ToastUtils.showToast(activity, info);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_TYPE_COLLECT:
                break;
        }

    }

    /**
     * Runs on every successful goods load, so each part below resets whatever the previous load
     * left: the title, break state, notice, images, collect state, scan row and offers.
     */
    private void bindShopInfo(NearStoreGoodsListHaederInfoEntity headerInfoEntity) {
        showTitleText(headerInfoEntity.getName());
        // server_status "0" shows the break image and sets takingBreak, which keeps the settle
        // button from being enabled.
        if (headerInfoEntity.getServer_status().equals("0")) {// 歇业
            ivTakeABreak.setVisibility(View.VISIBLE);
            takingBreak = true;
        } else {// 没有歇业
            ivTakeABreak.setVisibility(View.GONE);
            takingBreak = false;
        }
        tvShopsName.setText(headerInfoEntity.getName());
        String notice = headerInfoEntity.getNotice_info();
        if (CommonUtils.isBlank(notice)) {
            tvStoreNotification.setVisibility(View.GONE);
        } else {
            tvStoreNotification.setText(notice);
            tvStoreNotification.setVisibility(View.VISIBLE);
        }
        ImageLoader2.getInstance(R.drawable.default_icon_1).display(ivShopsLogo, UrlData.SERVER_IMAGE_URL + headerInfoEntity.getLogo());
        ImageLoader2.getInstance(R.drawable.icon_store_default_bg).display(ivShopsBg, UrlData.SERVER_IMAGE_URL + headerInfoEntity.getCover_pic());
        // collected and initialCollected are set together, so syncCollectState stays silent until
        // the user toggles.
        if (headerInfoEntity.getIs_collect().equals("1")) {// 已经收藏
            ivCollect.setSelected(true);
            collected = true;
            initialCollected = true;
            tvCollectHint.setText(R.string.has_collect);
            llCollect.setBackgroundColor(getResources().getColor(R.color.transparent4));
        } else {
            ivCollect.setSelected(false);
            collected = false;
            initialCollected = false;
            tvCollectHint.setText(R.string.collect);
            llCollect.setBackgroundColor(getResources().getColor(R.color.common_red));
        }
        String goodCoad = headerInfoEntity.getIs_goods_code(); // 设定是否显示富扫描内容及是否支持扫描服务
        String favorable = "";
        // The offer lists are reused and cleared, so a reload replaces the offers the dialog shows
        // rather than adding to them.
        if (favorableIcons == null) favorableIcons = new ArrayList<>();
        else favorableIcons.clear();
        if (favorableTexts == null) favorableTexts = new ArrayList<>();
        else favorableTexts.clear();
        // A non-blank goods code shows the scan row with the code as its hint, and also counts as
        // an offer below.
        if (CommonUtils.isBlank(goodCoad)) rlRichScan.setVisibility(View.GONE);
        else {
            rlRichScan.setVisibility(View.VISIBLE);
            tvRichScanHint.setText(goodCoad);
            tvRichScan.setOnClickListener(this);
        }
        String frist_prefer = headerInfoEntity.getFrist_prefer(); // 首次
        String full_prefer = headerInfoEntity.getFull_prefer(); // 满减
        String present_prefer = headerInfoEntity.getPresent_prefer(); // 赠送
        // 收集所有优惠的图标和文字，favorable 记录第一条优惠信息
        if (!CommonUtils.isBlank(full_prefer)) { // 满减
            if (CommonUtils.isBlank(favorable))
                favorable = full_prefer;
            favorableIcons.add(R.drawable.near_shops_jian);
            favorableTexts.add(full_prefer);
        }
        if (!CommonUtils.isBlank(frist_prefer)) {// 首次
            if (CommonUtils.isBlank(favorable))
                favorable = frist_prefer;
            favorableIcons.add(R.drawable.near_shop_first);
            favorableTexts.add(frist_prefer);
        }
        if (!CommonUtils.isBlank(present_prefer)) {// 赠送
            if (CommonUtils.isBlank(favorable))
                favorable = present_prefer;
            favorableIcons.add(R.drawable.near_shops_song);
            favorableTexts.add(present_prefer);
        }
        if (!CommonUtils.isBlank(goodCoad)) {// 富码扫描
            if (CommonUtils.isBlank(favorable))
                favorable = goodCoad;
            favorableIcons.add(R.drawable.near_shops_scan);
            favorableTexts.add(goodCoad);
        }
        // Several offers show as a row of icons only, one offer shows as a single text view with
        // its icon, and none hides the row. With both the full and scan offers set, two icons
        // appear, in that order.
        int totalOffers = favorableIcons.size();
        if (totalOffers == 0) // 没有优惠信息
            rlFavorableParent.setVisibility(View.GONE);
        else {
            rlFavorableParent.setVisibility(View.VISIBLE);
            if (totalOffers > 1) {// 不只一条，只显示图标
                llFavorable.removeAllViews();
                boolean setMargin = false;
                for (int icon : favorableIcons) {
                    ImageView imageView = new ImageView(activity);
                    imageView.setImageResource(icon);
                    // Only the first icon gets the 5 dp left padding.
                    if (!setMargin) {
                        imageView.setPadding(NumberUtils.dpToPx(activity, 5), 0, 0, 0);
                        setMargin = true;
                    }
                    llFavorable.addView(imageView);
                }
            } else if (totalOffers == 1) {// 只有一条优惠信息，图标和文字放在一起显示
                // When the row already holds exactly one TextView, its icon and text are updated
                // in place and the method returns. This is the last step of bindShopInfo, so
                // nothing else is skipped.
                if (llFavorable.getChildCount() == 1) {// 原来就是一条优惠信息，只需要修改优惠信息即可
                    View view = llFavorable.getChildAt(0);
                    if (view instanceof TextView) {
                        Drawable drawable = ContextCompat.getDrawable(activity, favorableIcons.get(0));
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        ((TextView) view).setCompoundDrawables(drawable, null, null, null);
                        ((TextView) view).setText(favorable);
                        return;
                    }
                }
                // 原先是多条优惠信息变成了一条优惠信息
                llFavorable.removeAllViews();
                // Built in code: wrap-content size, a single line ending in an ellipsis, white
                // text, and 5 dp left padding.
                TextView textView = new TextView(activity);
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                textView.setEllipsize(TextUtils.TruncateAt.END); // 过长就会末尾显示为"pppppp..."
                textView.setMaxLines(1);
                textView.setPadding(NumberUtils.dpToPx(activity, 5), 0, 0, 0);
                textView.setTextColor(getResources().getColor(R.color.white));
                // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from
                // being scaled a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_14));
                Drawable icon = ContextCompat.getDrawable(activity, favorableIcons.get(0));
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                textView.setCompoundDrawables(icon, null, null, null);
                textView.setText(favorable);
                llFavorable.addView(textView);
            }
        }
    }

    /**
     * 购物车提交成功后执行之前待处理的操作
     *
     */
    final void showAddedToCartDialog() {
        // Shows no dialog. It carries out the navigation kept in pendingAction, using the same
        // request codes as the matching branches of onClick.
        Intent intent = new Intent();
        switch (pendingAction) {
            case ACTION_SCAN: // 跳转到商品扫描界面
                intent.setClass(activity, NearStoreScanActivity.class);
                intent.putExtra(MERCHANT_ID_EXTRA, getIntent().getStringExtra(MERCHANT_ID_EXTRA));
                startActivityForResult(intent, ACTION_DETAIL);
                break;
            case ACTION_CART: // 跳转到购物车界面
                intent.setClass(activity, NearStoreShoppingCartActivity.class);
                intent.putExtra(MERCHANT_ID_EXTRA, getIntent().getStringExtra(MERCHANT_ID_EXTRA));
                startActivityForResult(intent, ACTION_SCAN);
                break;
            case ACTION_DETAIL: // 跳转到商品详情界面

                intent = new Intent();
                intent.putExtra("from_type", 1);
                intent.putExtra("id", selectedGoodId);
                ApplyHelper.startForResult(this, intent, "" + selectedGoodId, 0);
                break;
            case ACTION_NONE_FINISH:
            default:
                // Back navigation and any unknown value close the screen.
                finish();
                break;
        }
    }

    /**
     * 显示请求失败、是否重试的对话框
     */
    private void showRequestError() {
        // Tells the user the cart update failed; its no and yes buttons are handled by
        // GoodsListDialogClickListener.
        MessageDialog dialog = new MessageDialog(activity, R.style.CustomDialog);
        dialog.setTitle(R.string.title_tip);
        dialog.setMessage(R.string.shoppping_cart_number_update_failue);
        dialog.setButtons(R.string.no, R.string.yes,
                new GoodsListDialogClickListener(this));
        dialog.build().show();
    }

    /**
     * 显示商家优惠信息
     */
    private void showFavorableDialog() {
        // A new dialog is built each time this is allowed to run, and GoodsListDismissListener is
        // attached to it for dismissal.
        if (!favorableShowing) {
            favorableShowing = true;
            favorableDialog = new Dialog(activity, R.style.CustomDialog);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_shops_favorable, null, false);
            view.findViewById(R.id.ib_close).setOnClickListener(this);
            LinearLayout parent = (LinearLayout) view.findViewById(R.id.ll_parent);
            // One row per offer. bindShopInfo fills favorableIcons and favorableTexts together, so
            // index i of both belongs to the same offer; both must have been filled before this
            // runs.
            int num = favorableIcons.size();
            for (int i = 0; i < num; i++) {
                LinearLayout ll_favorable_item = new LinearLayout(activity); // 每条优惠信息一个占位
                ll_favorable_item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                ll_favorable_item.setOrientation(LinearLayout.HORIZONTAL);
                ImageView imageView = new ImageView(activity);
                imageView.setImageResource(favorableIcons.get(i));
                ll_favorable_item.addView(imageView);
                TextView textView = new TextView(activity);
                textView.setText(favorableTexts.get(i));
                textView.setTextSize(14);
                textView.setTextColor(getResources().getColor(R.color.gray_text));
                textView.setPadding(0, 0, 0, NumberUtils.dpToPx(activity, 10));
                ll_favorable_item.addView(textView);
                parent.addView(ll_favorable_item);
            }
            favorableDialog.setOnDismissListener(new GoodsListDismissListener(this));
            favorableDialog.setContentView(view);
            favorableDialog.show();
        }
    }

    /**
     * 修改购物车中该商品数量的对话框
     */
    private void showCartCountDialog(View v) {
        // The tapped count view carries the good as its tag. The good's current cart count and the
        // view go to ItemSelectListener, along with this activity.
        NearStoreGoodsListGoodsEntity entity = (NearStoreGoodsListGoodsEntity) v.getTag();
        final int goodCount = entity.getCartNum();
        EditCountDialog dialog = new EditCountDialog(activity);
        dialog.setValue(goodCount + "");
        dialog.setNumberSelectListener(new ItemSelectListener(this, goodCount, v));
    }

    private LinearLayout createFlyContainer() {
        // A transparent, full-size layer appended last to rlRootView, in which fly views are
        // placed by their margins; it is created once and kept in flyContainer.
        LinearLayout layout = new LinearLayout(activity);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        layout.setId(0);
        layout.setBackgroundResource(android.R.color.transparent);
        rlRootView.addView(layout);
        return layout;
    }

    /**
     * Places the view at the given point through its left and top margins, as a square sized by
     * marge_30. A location of (300, 740) gives margins of 300 and 740.
     */
    private View layoutFlyView(View view, int[] locations) {
        int x = locations[0];
        int y = locations[1];
        int dimension = getResources().getDimensionPixelOffset(R.dimen.marge_30); // 飞入图片的大小
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dimension, dimension);
        params.leftMargin = x;
        params.topMargin = y;
        Log.e("sam", "y --------------------- " + y);
        view.setLayoutParams(params);
        return view;
    }

    /**
     * 商品加入购物车时的动画,从商品购物车按钮处飞入左面'购物车'按钮处
     *
     * @param bitmap   商品logo图片
     * @param location logo图片在手机屏幕上的位置
     */
    private void flyGoodToCart(Bitmap bitmap, int[] location) {
        try {
            // Unless reuseFlyContainer was set, views from earlier flights are removed first, so
            // usually only the newest image is in the layer.
            if (!reuseFlyContainer) {
                if (flyContainer != null) {
                    flyContainer.removeAllViews();
                }
            }
            reuseFlyContainer = false;
            if (flyingViews == null) {
                flyingViews = new ArrayList<>();
            }
            if (flyContainer == null) {
                flyContainer = createFlyContainer();
            }

            // The image is added to the layer before layoutFlyView gives it size and margins.
            CircularImage flyView = new CircularImage(activity);
            flyView.setImageBitmap(bitmap);

            flyContainer.addView(flyView);
            View view = layoutFlyView(flyView, location);

            int[] cartLocation = new int[2];
            ibShopping.getLocationInWindow(cartLocation);
            // The horizontal target is the cart button's x plus twice its width, negated. For a
            // cart at x=40 that is 50 px wide, the image moves 140 px to the left.
            int dx = cartLocation[0];
            dx = dx + ibShopping.getMeasuredWidth() + ibShopping.getMeasuredWidth(); // 向外面移动
            dx = 0 - dx;
            // The vertical travel is the cart's y minus the start y: from y=740 toward a cart at
            // y=1700 it moves 960 px down.
            float dy = cartLocation[1] - location[1];

            TranslateAnimation translateAnimationX = new TranslateAnimation(0, dx, 0,
                    0);
            translateAnimationX.setRepeatCount(0);
            translateAnimationX.setFillAfter(true);
            TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0,
                    dy);
            // Only the vertical move uses the anticipate curve with tension 2, so the image first
            // pulls back upward before dropping toward the cart.
            AnticipateInterpolator decelerateInterpolator = new AnticipateInterpolator(
                    2);
            translateAnimationY.setInterpolator(decelerateInterpolator);
            translateAnimationY.setRepeatCount(0);
            translateAnimationX.setFillAfter(true);

            // The image starts at 1.5 times its size and shrinks to normal while it rotates from
            // 180 degrees back to 0 around a point at 60% of its width and height.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.5f, 1.f, 1.5f, 1.f);
            scaleAnimation.setFillAfter(true);

            RotateAnimation rotate = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.6f, RotateAnimation.RELATIVE_TO_SELF, 0.6f);
            rotate.setFillAfter(true);

            // false lets each child keep its own interpolator; the 500 ms duration set below
            // applies to every child.
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.setFillAfter(false);

            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(rotate);

            animationSet.addAnimation(translateAnimationY);
            animationSet.addAnimation(translateAnimationX);

            animationSet.setDuration(FLY_DURATION_MS);
            view.startAnimation(animationSet);

            animationSet.setAnimationListener(new ShoppingAnimationListener(this, flyView));
        } catch (Exception e) {
            // Any failure while building the animation is only logged; addGoodToCart still goes on
            // to update the counts and totals after this returns.
            defaultLogger.log("异常 --------- " + e);
        }
    }

}
