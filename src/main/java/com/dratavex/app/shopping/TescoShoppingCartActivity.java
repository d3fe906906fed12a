/*
 * Shows the user's shopping cart grouped by store and lets the user pick goods either for checkout
 * or for deletion. onCreate binds the views, wires the click handlers, starts the first load and
 * registers a receiver that triggers reloads. loadCartData replaces storeList and posts the list
 * request to a CartLoadResponseHandler. storeList is shared state: the adapter renders it, the
 * select-all and removal methods change its select flags in place, and onSummaryChanged recomputes
 * both select-all boxes from it. Checkout and batch delete both start from buildSubmitOrder, which
 * copies only the selected stores and goods into a request entity.
 */
package com.dratavex.app.shopping;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.EstateApplication;
import com.dratavex.app.FrameActivity;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.shopping.adapter.ShoppingCartAdapter;
import com.dratavex.app.shopping.entity.ShoppingCartGoodEntity;
import com.dratavex.app.shopping.entity.ShoppingCartStoreEntity;
import com.dratavex.app.shopping.entity.SubmitOrderEntity;
import com.dratavex.app.shopping.entity.SubmitOrderGoodEntity;
import com.dratavex.app.shopping.entity.SubmitOrderStoreEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.RsaUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.widget.CommonTimeView;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 购物车
 */
public class TescoShoppingCartActivity extends BaseActivity implements ShoppingCartAdapter.OnSummaryChangedListener,
        CommonTimeView.TimeEndListener {
    /**
     * These view fields are filled by ButterKnife.bind in onCreate. They stay package-visible so
     * the generated binder in this package can assign them and null them again.
     */
    @Bind(R.id.textView_titleBarRight)
    TextView tvTitlebarRight;
    @Bind(R.id.ptrlistview_shop_cart)
    PullToRefreshListView shoppingCartRefreshView;
    @Bind(R.id.relativeLayout_cartEmpty)
    RelativeLayout relativeLayoutEmptyCart;
    @Bind(R.id.rl_bottom_accountpanel)
    View viewBottomAccountPanel;
    @Bind(R.id.tv_total_score)
    TextView tvTotalScore;
    @Bind(R.id.tv_total_pay)
    TextView tvTotalPay;
    @Bind(R.id.checkbox_account_selectAll)
    CheckBox checkBoxAccountSelectAll;
    @Bind(R.id.bt_settle_account)
    Button btSelectAccount;

    @Bind(R.id.rl_bottom_editpanel)
    View viewBottomEditPanel;
    @Bind(R.id.checkbox_edit_selectAll)
    CheckBox checkBoxEditSelectAll;

    @Bind(R.id.ll_net_work_parent)
    LinearLayout llNetWorkParent;
    @Bind(R.id.tv_reload)
    TextView tvReload;
    /**
     * Both flags are recomputed from scratch on every onSummaryChanged call and are not read
     * anywhere else in this class.
     */
    private boolean allAccountSelected;
    private boolean allEditSelected;
    private Logger2 logger = LoggerFactory.getDefaultLogger();

    private ShoppingCartAdapter cartAdapter;
    /**
     * When false, the checkout panel is shown and pull-to-refresh is on. When true, the edit panel
     * is shown and refresh is disabled. The title-bar right button toggles it, and showCartList
     * resets it to false.
     */
    private boolean editMode = false;
    /**
     * Each successful network check in loadCartData replaces this with a new empty list. The
     * select and remove methods change it in place and then notify the adapter.
     */
    ArrayList<ShoppingCartStoreEntity> storeList;
    Activity activity = this;
    /**
     * Any broadcast with this action reloads the cart through CartRefreshReceiver, passing
     * isRefresh as false.
     */
    public static final String ACTION_REFRESH = "com.dratavex.refresh.shopping3";

    /**
     * priceFormat and currencyUnit are set in initViews, which runs before any load is started, so
     * showCartList and onSummaryChanged can use them.
     */
    private DecimalFormat priceFormat;
    private String currencyUnit;

    private MessageDialog deleteDialog;

    private CartRefreshReceiver refreshReceiver;

    PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new CartRefreshListener(this);

    /**
     * Counts the list requests that loadCartData has posted; it is incremented only when the
     * network is available.
     */
    int requestCount = 0;
    LoadingDialog dialog;

    // 购物车数据加载后显示列表
    final void showCartList() {
        tvTitlebarRight.setVisibility(View.VISIBLE);
        tvTitlebarRight.setText(context.getString(R.string.edit));
        editMode = false;
        shoppingCartRefreshView.setVisibility(View.VISIBLE);
        shoppingCartRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Ends the pull-to-refresh indicator in case a pull gesture started this load.
        shoppingCartRefreshView.onRefreshComplete();
        cartAdapter = new ShoppingCartAdapter(this, storeList);
        cartAdapter.setSummaryListener(this);
        shoppingCartRefreshView.getRefreshableView().setAdapter(cartAdapter);
        checkBoxAccountSelectAll.setChecked(false);
        checkBoxEditSelectAll.setChecked(false);
        btSelectAccount.setText("去结算(0)");
        tvTotalScore.setText("");
        tvTotalPay.setText(currencyUnit + priceFormat.format(0L));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and context must be set before initViews
        // and the first load, since showCartList reads strings through context.
        setContentView(R.layout.activity_tesco_shopping_cart);
        ButterKnife.bind(this);
        context = this;
        initViews();
        loadCartData(true);

        // 接收刷新购物车的广播
        refreshReceiver = new CartRefreshReceiver();
        IntentFilter refreshFilter = new IntentFilter();
        refreshFilter.addAction(ACTION_REFRESH);
        // This receiver is registered for the activity's whole life and is unregistered in
        // onDestroy.
        CommonUtils.registerPrivateReceiver(this, refreshReceiver, refreshFilter);
    }

    Context context;

    private void initViews() {
        initLeftButton();
        showTitleText(getString(R.string.shopping_cart));
        tvTitlebarRight.setOnClickListener(this);

        // Over-scroll is turned off so the list only refreshes on a real pull from the top.
        shoppingCartRefreshView.setPullToRefreshOverScrollEnabled(false);
        shoppingCartRefreshView.setOnRefreshListener(refreshListener);

        Button buySome = (Button) findViewById(R.id.button_buySome);
        buySome.setOnClickListener(this);
        btSelectAccount.setOnClickListener(this);
        priceFormat = CommonUtils.getDecimalFormat();
        currencyUnit = getString(R.string.yuan);

        // 全选框
        checkBoxAccountSelectAll.setOnClickListener(this);
        checkBoxEditSelectAll.setOnClickListener(this);
        View button_delete = findView(R.id.button_delete);
        button_delete.setOnClickListener(this);

        tvReload.setOnClickListener(this);

        // 统计购物车
        UmengStatistics.recordEventWithLabel(this, "V45_send_cart", "0");
    }

    @Override
    public void onClick(View v) {
        // The base class receives every click before this switch runs.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_settle_account:// 去结算
                settleAccount();
                break;
            case R.id.checkbox_edit_selectAll:
                // A CheckBox toggles its state before its click listener runs, so isChecked
                // already holds the new value.
                toggleEditSelectAll(checkBoxEditSelectAll.isChecked());
                break;
            case R.id.button_delete:// 批量删除
                // Deletion reuses the checkout builder, so only selected goods in stores whose own
                // select flag is set count. getData_str().size() is the number of such stores, not
                // the number of goods.
                SubmitOrderEntity submitOrder_delete = buildSubmitOrder();
                if (submitOrder_delete.getData_str().size() > 0) {
                    showDeleteConfirm(submitOrder_delete);

                } else {
                    ToastUtils.showToast(this, getString(R.string.please_choise_goods));
                }
                break;
            case R.id.button_buySome:
                //去逛逛
                Intent intent = new Intent(context, FrameActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings back an existing FrameActivity in the task and
                // finishes the activities above it, this cart screen included. The application
                // flag is set before the start.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("DATA_KEY", false);
                EstateApplication.getInstance().flagV = true;
                context.startActivity(intent);
                break;
            case R.id.textView_titleBarRight:

                // Entering edit mode disables pulling, swaps the bottom panels and marks every
                // good as being in edit status. cartAdapter must already exist, and the title
                // button is only made visible by showCartList and these branches.
                if (!editMode) {
                    // 切换到编辑模式
                    shoppingCartRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                    tvTitlebarRight.setText(context.getString(R.string.done));
                    tvTitlebarRight.setVisibility(View.VISIBLE);
                    editMode = true;
                    cartAdapter.setEditMode(editMode);
                    setAllEditStatus(editMode);

                    viewBottomEditPanel.setVisibility(View.VISIBLE);
                    viewBottomAccountPanel.setVisibility(View.GONE);
                } else {
                    // 恢复
                    shoppingCartRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    tvTitlebarRight.setText(context.getString(R.string.edit));
                    tvTitlebarRight.setVisibility(View.VISIBLE);
                    editMode = false;
                    cartAdapter.setEditMode(editMode);
                    setAllEditStatus(editMode);

                    viewBottomEditPanel.setVisibility(View.GONE);
                    viewBottomAccountPanel.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.checkbox_account_selectAll:
                // The check sums nums times score over every selectable good in the cart, whatever
                // is currently selected. If the user lacks the points, the box is unchecked again
                // and a toast is shown.
                boolean isEnough = isScoreEnough(!checkBoxAccountSelectAll.isChecked());
                if (isEnough) {
                    setAllSelected(checkBoxAccountSelectAll.isChecked());
                } else {
                    checkBoxAccountSelectAll.setChecked(false);
                    ToastUtils.showToast(activity, "积分不足了");
                }
                break;
            case R.id.tv_reload:
                loadCartData(true);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the edit flag on every good in every store, then redraws once. Selection flags are left
     * unchanged.
     */
    private void setAllEditStatus(boolean isEditMode) {

        for (ShoppingCartStoreEntity store : storeList) {
            List<ShoppingCartGoodEntity> goodList = store.getGoods_list();

            // 修改当前shop下商品的编辑模式
            for (ShoppingCartGoodEntity good : goodList) {
                good.setIsEditStatus(isEditMode);
            }
        }
        cartAdapter.notifyDataSetChanged();
    }

    /**
     * Selecting all in checkout mode only touches goods whose abnormal_status is "0"; other goods
     * keep their flag, so a store also stays selected if one of its abnormal goods was selected
     * earlier. invalidCount actually counts the selectable goods, and a count of 0 shows the "no
     * selectable goods" toast. Clearing resets every good and therefore every store.
     */
    private void setAllSelected(boolean allSelect) {
        // 结算模式全选/反选
        if (allSelect) {
            int invalidCount = 0;
            for (ShoppingCartStoreEntity store : storeList) {
                List<ShoppingCartGoodEntity> goodList = store.getGoods_list();

                // 全选/反选当前shop下所有可选的商品
                boolean checked = false;
                for (ShoppingCartGoodEntity good : goodList) {
                    if (good.getAbnormal_status().equals("0")) {
                        good.setIsSelect(allSelect);
                        invalidCount++;
                    }
                    checked = good.isSelect() ? true : checked;
                }
                // 当前商家部分商品选中，就返回true，否则为false
                store.setIsSelect(checked);
            }
            if (invalidCount == 0) {
                ToastUtils.showToast(activity, "没有可选的商品");
            }
        } else {
            for (ShoppingCartStoreEntity store : storeList) {
                List<ShoppingCartGoodEntity> goodList = store.getGoods_list();

                // 全选/反选当前shop下所有可选的商品
                boolean checked = false;
                for (ShoppingCartGoodEntity good : goodList) {
                    good.setIsSelect(allSelect);
                    checked = good.isSelect() ? true : checked;
                }
                // 当前商家部分商品选中，就返回true，否则为false
                store.setIsSelect(checked);
            }
        }

        // notifyDataSetChanged redraws the rows, and updateSummary asks the adapter to recompute
        // the totals.
        cartAdapter.notifyDataSetChanged();
        cartAdapter.updateSummary();
    }

    /**
     * Unlike checkout select-all, this applies to every good whatever its status, because edit
     * mode can delete any good. A store's flag ends up equal to allSelect unless the store has no
     * goods, in which case it stays false.
     */
    private void toggleEditSelectAll(boolean allSelect) {
        // 编辑模式全选/反选

        for (ShoppingCartStoreEntity store : storeList) {
            List<ShoppingCartGoodEntity> goodList = store.getGoods_list();

            boolean checked = false;
            for (ShoppingCartGoodEntity good : goodList) {
                // 全选/反选当前shop下所有可选的商品
                good.setIsSelect(allSelect);
                checked = good.isSelect() ? true : checked;
            }
            // 当前商家部分商品选中，就返回true
            store.setIsSelect(checked);
        }

        cartAdapter.notifyDataSetChanged();
        cartAdapter.updateSummary();
    }

    /**
     * Example: two selectable goods with nums 2 and score 50, and nums 1 and score 30, give 130. A
     * user score of 120 returns false. Non-numeric nums or score strings throw
     * NumberFormatException.
     */
    private boolean isScoreEnough(boolean allSelect) {

        long totalScore = 0;
        for (ShoppingCartStoreEntity store : storeList) {
            List<ShoppingCartGoodEntity> goodList = store.getGoods_list();
            for (ShoppingCartGoodEntity good : goodList) {
                if (good.getAbnormal_status().equals("0")) {
                    totalScore += (Integer.valueOf(good.getNums()) * Long.valueOf(good.getScore()));
                }
            }
        }

        return totalScore <= Long.valueOf(userInfo.getScore());
    }

    /**
     * The dialog is created once and reused. Ids are joined with commas and the trailing comma is
     * cut off: ids 11 and 12 give "11,12," and then "11,12". count is the number of goods, not
     * stores. At least one id is needed, because cutting one character from an empty string throws
     * StringIndexOutOfBoundsException.
     */
    private void showDeleteConfirm(SubmitOrderEntity submitOrder_delete) {
        if (deleteDialog == null)
            deleteDialog = new MessageDialog(activity);
        StringBuffer stringBuffer = new StringBuffer();
        int count = 0;

        List<SubmitOrderStoreEntity> stores = submitOrder_delete.getData_str();
        for (SubmitOrderStoreEntity sto : stores) {
            List<SubmitOrderGoodEntity> goods = sto.getGoods_list();
            for (SubmitOrderGoodEntity good : goods) {

                stringBuffer.append(good.getId() + ",");
                count++;
            }
        }
        String delete_ids = stringBuffer.toString();
        delete_ids = delete_ids.substring(0, delete_ids.length() - 1);

        deleteDialog.setTitleText(R.string.title_tip);
        deleteDialog.setMessage("是否要删除这" + count + "种商品？");
        // The confirm listener receives this activity and the joined id string.
        deleteDialog.setButtons(R.string.cancel, R.string.sure, new CartDeleteConfirmListener(this, delete_ids));
        deleteDialog.create().show();
    }

    /**
     * Sends the ids as id_str together with the user's common parameters. The success toast
     * appears when the request is posted, and the reply goes to a CartAddResponseHandler.
     */
    void deleteGoods(String delete_ids) {
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("id_str", delete_ids);
        ToastUtils.showToast(context, "删除成功");
        HttpRequestHelper.postJsonRequestWithParams(context, UrlData.URL_LG_SHOPPING_CART_DELETE_GOOD, params,
                new CartAddResponseHandler(this));

    }

    /**
     * Iterators are used so that goods and stores can be removed while looping; removing inside a
     * for-each loop over an ArrayList throws ConcurrentModificationException. Stores left with no
     * goods are dropped. Both boxes are unchecked after updateSummary, which overrides whatever
     * the summary callback set.
     */
    final void removeSelectedGoods() {
        Iterator<ShoppingCartStoreEntity> iterator = storeList.iterator();
        while (iterator.hasNext()) {
            ShoppingCartStoreEntity store = iterator.next();
            Iterator<ShoppingCartGoodEntity> goodIt = store.getGoods_list().iterator();
            while (goodIt.hasNext()) {
                ShoppingCartGoodEntity good = goodIt.next();
                if (good.isSelect()) {
                    goodIt.remove();
                }
            }

            if (store.getGoods_list().size() == 0) {
                iterator.remove();
            }
        }

        cartAdapter.notifyDataSetChanged();
        cartAdapter.updateSummary();
        checkBoxAccountSelectAll.setChecked(false);
        checkBoxEditSelectAll.setChecked(false);
    }

    private void settleAccount() {
        SubmitOrderEntity submitOrder = buildSubmitOrder();
        // The order is built before the emptiness check, so a cart with no selected store only
        // shows a toast and sends nothing.
        logger.error("storeList json:" + storeList);

        if (submitOrder.getData_str().size() == 0) {
            ToastUtils.showToast(this, "还没有选择商品");
        } else {
            String data = JsonUtils.objectToJson(submitOrder);

            logger.info("submit json:" + data);

            // The JSON is encrypted, that result is RSA-encrypted with the public key stored in
            // string resources, and Uri.encode escapes characters that are not URI-safe before the
            // value becomes the token parameter.
            String encryptedData = CryptoUtils.encrypt(data);

            String rsaKey = RsaUtils.encryptWithPublicKey(getString(R.string.rsa_public_key), encryptedData);

            String token = Uri.encode(rsaKey);
            RequestParams params = HttpRequestHelper.getUserParams(this);
            params.put("token", token);
            params.put("data", data);
            HttpRequestHelper.postJsonRequestWithParams(this, UrlData.URL_LG_SHOPPING_CART_ACCOUNT, params,
                    new CartCheckoutResponseHandler(this));
        }
    }

    @NonNull
    private SubmitOrderEntity buildSubmitOrder() {
        SubmitOrderEntity submitOrder = new SubmitOrderEntity();
        submitOrder.setMid("" + userInfo.getMemberId());

        List<SubmitOrderStoreEntity> data = new ArrayList<>();
        for (ShoppingCartStoreEntity store : storeList) {
            if (store.isSelect()) {
                SubmitOrderStoreEntity submitStore = new SubmitOrderStoreEntity();
                submitStore.setShop_name(store.getShop_name());
                submitStore.setShop_id(store.getShop_id());

                List<SubmitOrderGoodEntity> goods = new ArrayList<>();
                for (ShoppingCartGoodEntity good : store.getGoods_list()) {
                    if (good.isSelect()) {
                        SubmitOrderGoodEntity submitGood = new SubmitOrderGoodEntity();
                        submitGood.setId(good.getId());
                        submitGood.setNum(good.getNums());
                        submitGood.setSku_rel_id(good.getSku_rel_id());
                        goods.add(submitGood);
                    }
                    submitStore.setGoods_list(goods);
                }
                data.add(submitStore);
            }
        }

        submitOrder.setData_str(data);
        return submitOrder;
    }

    /**
     * Without a network, the reload panel is shown and storeList and the list are left as they
     * are. Otherwise the panel is hidden and storeList starts empty, so this class's loops see no
     * stores until it is filled again. isRefresh is passed on to the response handler.
     */
    void loadCartData(boolean isRefresh) {
        boolean isAvailable = NetworkUtils.isNetworkAvailable(activity);
        if (!isAvailable) {
            if (llNetWorkParent.getVisibility() == View.GONE) {
                llNetWorkParent.setVisibility(View.VISIBLE);
            }
        } else {
            if (llNetWorkParent.getVisibility() == View.VISIBLE) {
                llNetWorkParent.setVisibility(View.GONE);
            }

            storeList = new ArrayList<>();
            requestCount++;
            RequestParams params = HttpRequestHelper.getUserParams(this);
            params.put("mid", "" + userInfo.getMemberId());
            HttpRequestHelper.postJsonRequestWithParams(this, UrlData.URL_LG_SHOPPING_CART_LIST, params,
                    new CartLoadResponseHandler(this, isRefresh));
        }
    }

    /**
     * Hides the list, the title button and both bottom panels, disables pulling, and shows the
     * empty-cart layout.
     */
    final void showEmptyCart() {
        tvTitlebarRight.setVisibility(View.GONE);
        shoppingCartRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        shoppingCartRefreshView.setVisibility(View.GONE);
        viewBottomAccountPanel.setVisibility(View.GONE);
        viewBottomEditPanel.setVisibility(View.GONE);
        tvTitlebarRight.setVisibility(View.GONE);
        relativeLayoutEmptyCart.setVisibility(View.VISIBLE);
    }

    /**
     * Reloads the cart when the countdown ends.
     */
    @Override
    public void onTimeEnd() {
        loadCartData(true);
    }

    @Override
    public boolean isTimeEndHandled() {
        return false;
    }

    @Override
    public void onSummaryChanged(int skuTotal, double priceTotal, long scoreTotal) {
        if (scoreTotal == 0) {
            tvTotalScore.setVisibility(View.GONE);
        } else {
            tvTotalScore.setText(scoreTotal + "积分+");
            tvTotalScore.setVisibility(View.VISIBLE);
        }

        tvTotalPay.setText("￥" + priceFormat.format(priceTotal));

        if (skuTotal > 99) {
            btSelectAccount.setText("去结算(99+)");
        } else {
            btSelectAccount.setText("去结算(" + skuTotal + ")");
        }

        // The account box counts as all-selected only when every good with status "0" is selected,
        // while the edit box needs every good selected. Example: good A with status "0" selected
        // and good B with status "1" unselected make the account box true and the edit box false.
        // With no selectable goods the account box is forced off. An empty storeList leaves the
        // edit box checked, and then the empty layout is shown.
        int invalidCount = 0;
        allAccountSelected = true;
        allEditSelected = true;
        for (ShoppingCartStoreEntity store : storeList) {
            List<ShoppingCartGoodEntity> goodList = store.getGoods_list();

            // 编辑模式，所有商品都选中才算全选，结算模式只判断可选的商品即可
            for (ShoppingCartGoodEntity good : goodList) {
                if (good.getAbnormal_status().equals("0")) {
                    if (!good.isSelect()) {
                        allAccountSelected = false;
                    }
                    invalidCount++;
                }

                if (!good.isSelect()) {
                    allEditSelected = false;
                }
            }
        }

        if (invalidCount == 0) {
            // 没有可选的商品
            checkBoxAccountSelectAll.setChecked(false);
        } else {
            checkBoxAccountSelectAll.setChecked(allAccountSelected);

        }

        checkBoxEditSelectAll.setChecked(allEditSelected);

        // Stores the current score total on userInfo as a string.
        userInfo.setBuyScoreValue(scoreTotal + "");

        // When removals have emptied every store, the screen switches to the empty-cart layout.
        if (storeList.size() == 0) {
            showEmptyCart();
        }
    }

    /**
     * Reloads on each broadcast matching ACTION_REFRESH, with isRefresh false.
     */
    class CartRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            loadCartData(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onCreate registered.
        unregisterReceiver(refreshReceiver);
    }
}
