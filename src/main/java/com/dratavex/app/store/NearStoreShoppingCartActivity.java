/*
 * Runs the near-store shopping cart screen: it fetches the cart for the user's mid and hands the
 * merchant list to a NearStoreShoppingCartPresenter, which renders it and reports totals and
 * selection back through the public methods at the end. Every network call goes through
 * sendRequest with a type code, and both callbacks branch on that code. Edited quantities are
 * pushed to the server before the screen is left. pendingAction records where to go next, and
 * dispatchPendingAction carries it out only after that update succeeds. Results from the screen
 * started through ApplyHelper and from order commit decide whether the cart is reloaded.
 */
package com.dratavex.app.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.shopping.entity.InfoResponseEntity;
import com.dratavex.app.store.adapter.NearStoreShoppingCartPresenter;
import com.dratavex.app.store.entity.NearStoreShoppingGoodsEntity;
import com.dratavex.app.store.entity.NearStoreShoppingMerchantEntity;
import com.dratavex.app.store.entity.NearStoreShoppingParseEntity;
import com.dratavex.app.store.entity.NearStoreShoppingSubmitEntity;
import com.dratavex.app.store.entity.NearStoreShoppingSubmitGoodsInfoEntity;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.CommonUtils2;
import com.dratavex.utils.helper.ApplyHelper;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.widget.ptrputorefresh.MyPrtPutoRefresh;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NearStoreShoppingCartActivity extends BaseActivity implements RequestCallback {
    /**
     * Request code for the screen started in goToAddressSelection; onActivityResult reads its
     * is_finish, isRefresh and merchant_id extras.
     */
    public static final int REQUEST_SELECT_MERCHANT = 1;
    /**
     * Request code for NearStoreOrderCommitActivity; only a result code of 2 from it clears the
     * merchant selection and reloads the cart.
     */
    public static final int REQUEST_ORDER_COMMIT = 2;
    Activity context;
    @Bind(R.id.my_recycler_view)
    RecyclerView myRecyclerView;
    @Bind(R.id.ptr_fragme_layout)
    MyPrtPutoRefresh ptrFragmeLayout;
    @Bind(R.id.cb_account_selectAll)
    CheckBox cbAccountSelectAll;
    @Bind(R.id.tv_total_pay)
    TextView tvTotalPay;
    @Bind(R.id.textView_freightHint)
    TextView textViewFreightHint;
    @Bind(R.id.bt_settle_account)
    Button btSettleAccount;
    @Bind(R.id.rl_bm_accountpanel)
    RelativeLayout rlBmAccountpanel;
    @Bind(R.id.checkbox_edit_selectAll)
    CheckBox cbEditSelectAll;
    @Bind(R.id.button_delete)
    Button btDelete;
    @Bind(R.id.rl_bottom_editpanel)
    RelativeLayout rlBottomEditpanel;
    @Bind(R.id.button_buySome)
    Button btBuySome;
    @Bind(R.id.relativeLayout_cartEmpty)
    RelativeLayout relativeLayoutCartEmpty;
    @Bind(R.id.tv_reload)
    TextView tvReload;
    @Bind(R.id.ll_net_work_parent)
    LinearLayout llNetWorkParent;
    @Bind(R.id.ll_loading)
    LinearLayout llLoading;


    /**
     * Created only by parseCartData on the first load that returns a non-empty cart; onBackPressed
     * treats null as nothing to save.
     */
    private NearStoreShoppingCartPresenter cartAdapter;
    /**
     * Toggled by the title bar's right text. It chooses which bottom panel is visible and which
     * checkbox and button updateSelectAll writes to.
     */
    private boolean isEditing;
    private MessageDialog tipDialog;

    private String currencyUnit;
    private DecimalFormat priceFormat;
    /**
     * After a successful delete, only this item is removed when the field is set; otherwise every
     * selected item is removed.
     */
    NearStoreShoppingGoodsEntity pendingGoods;

    private HttpRequest request;
    private RequestManager requestManager;

    /**
     * Set by onMerchantSelected. goToStoreGoods compares it with the launch intent's merchant_id
     * to choose between finishing and opening that merchant's goods list.
     */
    private int merchantId;
    private String selectedAddressId;

    // ========== 请求类型常量 ==========
    private final int TYPE_LOAD_CART = 0;
    private final int TYPE_DELETE_GOODS = 1;
    private final int TYPE_PREVIEW_ORDER = 2;
    /**
     * sendRequest stores each code on its request, and both callbacks read it back.
     * TYPE_PREVIEW_ORDER has no branch in onRequestFailed, so a failed preview shows nothing.
     */
    private final int TYPE_UPDATE_CART = 3;

    // ========== 待执行动作常量 ==========
    private final int MODE_GOTO_GOODS_LIST = 0;
    private final int MODE_GOTO_ADDRESS = 1;
    private final int MODE_DEFAULT = 2;

    /**
     * 当前待执行的动作
     */
    private int pendingAction = MODE_DEFAULT;
    /**
     * -1 means no merchant is selected. The value comes from the merchant_id extra returned to
     * onActivityResult and is passed to the presenter on every reload.
     */
    int selectedMerchantId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_store_shopping_cart);
        // Binding must come before initView, which attaches listeners to the bound views. loadCart
        // then decides between the loading panel and the offline panel.
        ButterKnife.bind(this);
        context = this;
        initView();
        loadCart();

    }


    /**
     * 页面返回
     */
    @Override
    public void onBackPressed() {
        // Before the first non-empty load there is no presenter and nothing to save, so the screen
        // closes normally.
        if (cartAdapter == null) {
            super.onBackPressed();
            return;
        }
        // An empty list closes with isRefresh true. Unsaved changes are submitted first, and with
        // MODE_DEFAULT the screen closes the same way once the update succeeds. Otherwise the
        // screen closes without setting a result.
        if (cartAdapter.getGoodsList().size() == 0) {
            finishWithRefresh();
        } else if (cartAdapter.hasChanges()) {
            pendingAction = MODE_DEFAULT;
            submitCartChanges();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SELECT_MERCHANT:
                if (data != null) {
                    // is_finish defaults to true, so a returned intent without that extra also
                    // closes the cart; isRefresh defaults to false.
                    boolean isFinish = data.getBooleanExtra("is_finish", true);
                    boolean isRefresh = data.getBooleanExtra("isRefresh", false);

                    //要求结束时，购物车也关闭
                    if (isFinish) {
                        Intent intent = new Intent();
                        // The caller is told to refresh if the child asked for it or the cart has
                        // unsaved changes. For example, isRefresh false and hasChanges true sends
                        // isRefresh true.
                        isRefresh = isRefresh ? isRefresh : cartAdapter.hasChanges();
                        intent.putExtra("isRefresh", isRefresh);
                        context.setResult(RESULT_CANCELED, intent);
                        context.finish();
                    }
                    // finish() does not end this method, so the returned merchant id is still read
                    // and applied below.
                    String merchantId = data.getStringExtra("merchant_id");

                    // A blank id resets the selection to -1. A non-blank id must be a decimal
                    // integer, because Integer.parseInt throws NumberFormatException otherwise;
                    // for example, "12" becomes 12.
                    if (!CommonUtils.isBlank(merchantId)) {
                        selectedMerchantId = Integer.parseInt(merchantId);
                    } else {
                        selectedMerchantId = -1;
                    }

                    // A refresh reloads from the server, and the reload later receives
                    // selectedMerchantId. Otherwise the presenter only selects the returned
                    // merchant locally.
                    if (isRefresh) {
                        refreshCart();
                    } else {
                        if (selectedMerchantId != -1) {
                            cartAdapter.selectMerchant(selectedMerchantId);
                        }
                    }
                }
                break;
            case REQUEST_ORDER_COMMIT:
                //下了订单购物车刷新
                if (resultCode == 2) {
                    selectedMerchantId = -1;
                    refreshCart();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化布局
     */
    private void initView() {
        showTitleRes(R.string.shopping_cart_near_store);
        initLeftButton();
        currencyUnit = getString(R.string.yuan);
        myRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // The settle button starts unselected; updateTotalPrice and setSettleEnabled later control
        // whether it is enabled.
        btSettleAccount.setSelected(false);

        tvReload.setOnClickListener(this);
        btBuySome.setOnClickListener(this);
        btDelete.setOnClickListener(this);
        btSettleAccount.setOnClickListener(this);
        cbAccountSelectAll.setOnClickListener(this);
        cbEditSelectAll.setOnClickListener(this);
        cbAccountSelectAll.setChecked(false);
        cbEditSelectAll.setChecked(false);

        // 设置刷新支持
        ptrFragmeLayout.setPtrHandler(new ShoppingCartRefreshHandler(this, context));
        // updateTotalPrice formats with this, so it must be set before the presenter reports a
        // total.
        priceFormat = CommonUtils.getDecimalFormat();

    }



    // ========== 购物车刷新 ==========

    final void refreshCart() {
        // Does nothing before the presenter exists. Unlike loadCart, it does not check the network
        // or show the loading panel.
        if (cartAdapter != null) {
            cartAdapter.setChanged(true);
            RequestParams params = HttpRequestHelper.getUserParams(context);
            params.put("mid", "" + userInfo.getMid());
            sendRequest(params, UrlData.GET_SHOPPING_CART_INFO, TYPE_LOAD_CART, false);
        }
    }

    /**
     * 发送网络请求
     *
     * @param params 参数
     * @param url    地址
     * @param type   请求码
     * @param isPost 是否需要post提交
     */
    final void sendRequest(RequestParams params, String url, int type, boolean isPost) {
        // One manager is reused for every call, and each call gets its own request object, so
        // the type seen in a callback is the one set by that send.
        if (requestManager == null) {
            requestManager = new RequestManager(context, this);
        }
        // The callbacks read the type from their own request parameter, which shadows this field,
        // so reassigning the field on a later send does not change how an earlier response is
        // handled.
        request = new HttpRequest(url, params, isPost);
        request.setType(type);
        requestManager.execute(request);
    }

    private void loadCart() {
        // Offline, no request is sent and the network panel is shown; its tvReload calls loadCart
        // again.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            llLoading.setVisibility(View.GONE);
            llNetWorkParent.setVisibility(View.VISIBLE);
        } else {
            llLoading.setVisibility(View.VISIBLE);
            llNetWorkParent.setVisibility(View.GONE);
            RequestParams params = HttpRequestHelper.getUserParams(context);
            params.put("mid", "" + userInfo.getMid());
            sendRequest(params, UrlData.GET_SHOPPING_CART_INFO, TYPE_LOAD_CART, false);
        }
    }

    // ========== 购物车提交 ==========

    final void submitCartChanges() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // Offline, no request is sent and pendingAction keeps its value.
            showUpdateFailedDialog();
        } else {
            // Every line in the cart is sent, selected or not, as cart id plus quantity. The JSON
            // string goes into data, and token is derived from that same string by
            // CommonUtils2.encryptParam, so both must come from one serialization.
            ArrayList<NearStoreShoppingGoodsEntity> goodsList = cartAdapter.getGoodsList();
            ArrayList<NearStoreShoppingSubmitGoodsInfoEntity> submitGoodsInfoList = new ArrayList<>();
            for (NearStoreShoppingGoodsEntity goods : goodsList) {
                submitGoodsInfoList.add(new NearStoreShoppingSubmitGoodsInfoEntity(goods.getCart_id(), goods.getCart_nums()));
            }
            NearStoreShoppingSubmitEntity submitEntity = new NearStoreShoppingSubmitEntity(submitGoodsInfoList, "" + userInfo.getMid());
            String data = JsonUtils.objectToJson(submitEntity);
            String token = CommonUtils2.encryptParam(context, data);
            RequestParams params = HttpRequestHelper.getUserParams(context);
            params.put("data", data);
            params.put("token", token);
            // Sent with isPost false; the reply arrives in onRequestSucceeded or onRequestFailed
            // as TYPE_UPDATE_CART.
            sendRequest(params, UrlData.URL_STORE_CHANG_CART_MSG, TYPE_UPDATE_CART, false);
        }
    }

    // ========== 事件处理 ==========

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
                onBackPressed();
                break;

            case R.id.cb_account_selectAll:
                // 结算区域全选
                boolean isChecked = ((CheckBox) v).isChecked();
                cartAdapter.selectAll(isChecked);
                break;

            case R.id.bt_settle_account:
                // Unlike submitCartChanges, only selected lines go into the preview, and the
                // request is posted. For example, with three lines of which the first and third
                // are selected, two entries are sent.
                ArrayList<NearStoreShoppingGoodsEntity> goodsList = cartAdapter.getGoodsList();
                ArrayList<NearStoreShoppingSubmitGoodsInfoEntity> submitGoodsInfoList = new ArrayList<>();
                for (NearStoreShoppingGoodsEntity goods : goodsList) {
                    if (goods.isSelect()) {
                        submitGoodsInfoList.add(new NearStoreShoppingSubmitGoodsInfoEntity(goods.getCart_id(), goods.getCart_nums()));
                    }
                }
                NearStoreShoppingSubmitEntity submitEntity = new NearStoreShoppingSubmitEntity(submitGoodsInfoList, "" + userInfo.getMid());
                String data = JsonUtils.objectToJson(submitEntity);
                String token = CommonUtils2.encryptParam(context, data);
                RequestParams params = HttpRequestHelper.getUserParams(context);
                params.put("data", data);
                params.put("token", token);
                sendRequest(params, UrlData.URL_STORE_SHOPPING_PREVIEW_ORDER, TYPE_PREVIEW_ORDER, true);
                break;

            case R.id.checkbox_edit_selectAll:
                // 编辑区域全选
                boolean isSelected = ((CheckBox) v).isChecked();
                cartAdapter.selectAll(isSelected);
                break;

            case R.id.button_delete:
                ArrayList<NearStoreShoppingGoodsEntity> list = cartAdapter.getGoodsList();
                // Builds a comma-terminated id list: ids 5 and 9 selected give "5,9,". With
                // nothing selected the string is "", and the dialog is still shown. Passing null
                // goods means a successful delete removes every selected item.
                StringBuilder cartIds = new StringBuilder();
                for (NearStoreShoppingGoodsEntity subList : list) {
                    int cartId = subList.getCart_id();
                    boolean select = subList.isSelect();
                    if (select) {
                        cartIds.append(cartId + ",");
                    }
                }
                showDeleteConfirm(cartIds.toString(), null);
                break;

            case R.id.button_buySome:
                Intent intent = new Intent(context, NearStoreListActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if NearStoreListActivity is already in the task,
                // the activities above it, this cart included, are finished.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;

            case R.id.textView_titleBarRight:
                // 切换编辑状态
                isEditing = !isEditing;
                if (isEditing) {
                    rlBmAccountpanel.setVisibility(View.GONE);
                    rlBottomEditpanel.setVisibility(View.VISIBLE);
                    rlBottomEditpanel.setVisibility(View.VISIBLE);
                    getRightTextView().setText(R.string.complete);
                } else {
                    rlBmAccountpanel.setVisibility(View.VISIBLE);
                    rlBottomEditpanel.setVisibility(View.GONE);
                    getRightTextView().setText(R.string.edit);
                }
                cartAdapter.setEditing(isEditing);
                break;

            case R.id.tv_reload:
                loadCart();
                break;
            default:
                break;
        }
    }

    // ========== 请求回调 ==========
    @Override
    public void onRequestFailed(HttpRequest request, String response) {
        // A failed load shows the network panel; failures of other types show a toast or the
        // update dialog.
        switch (request.getType()) {
            case TYPE_LOAD_CART:
                llNetWorkParent.setVisibility(View.VISIBLE);
                break;
            case TYPE_DELETE_GOODS:
                ToastUtils.showToast(context, R.string.error_delete);
                break;

            case TYPE_UPDATE_CART:
                showUpdateFailedDialog();
                break;
            default:
                break;
        }

    }

    @Override
    public void onRequestSucceeded(HttpRequest request, String response) {
        switch (request.getType()) {
            case TYPE_LOAD_CART:
                // 刷新
                parseCartData(response);
                break;
            case TYPE_DELETE_GOODS:
                // 删除
                InfoResponseEntity deleteInfo = InfoResponseEntity.getInstance(response);
                if (deleteInfo == null) {
                    ToastUtils.showToast(context, R.string.error_delete);
                    return;
                }
                if (deleteInfo.getStatus().equals("200")) {
                    if (pendingGoods != null)
                        cartAdapter.removeGoods(pendingGoods);
                    else
                        cartAdapter.removeSelectedGoods();
                }
                ToastUtils.showToast(context, deleteInfo.getInfo());
                break;
            case TYPE_PREVIEW_ORDER:
                // 结算预览
                try {
                    // If status or info is missing, getString throws JSONException, which is only
                    // logged, so the user sees nothing. On "200" the whole response text is passed
                    // to the commit screen as its data extra.
                    JSONObject orderObj = new JSONObject(response);
                    String status = orderObj.getString("status");
                    if (status != null) {
                        if (status.equals("200")) {
                            Intent intent = new Intent(context, NearStoreOrderCommitActivity.class);
                            intent.putExtra("data", response);
                            startActivityForResult(intent, REQUEST_ORDER_COMMIT);
                        } else {
                            String info = orderObj.getString("info");
                            ToastUtils.showToast(context, info);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case TYPE_UPDATE_CART:
                // 提交购物车更新
                InfoResponseEntity infoEntity = InfoResponseEntity.getInstance(response);
                if (infoEntity == null) {
                    showUpdateFailedDialog();
                    return;
                }
                if (infoEntity != null && infoEntity.getStatus().equals("200")) {
                    dispatchPendingAction();
                } else {
                    showUpdateFailedDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 解析购物车数据
     */
    private void parseCartData(String response) {
        // Only status "200" updates the screen. A parsed result with another status only toasts
        // its info, and a null result does nothing, leaving the loading panel as it was.
        NearStoreShoppingParseEntity parseData = JsonUtils.fromJson(response,
                NearStoreShoppingParseEntity.class);
        if (parseData != null && parseData.getStatus().equals("200")) {
            llLoading.setVisibility(View.GONE);
            ArrayList<NearStoreShoppingMerchantEntity> data = parseData.getData();
            // For an empty cart the edit button text is cleared, the adapter is not created, and
            // an existing adapter is emptied.
            if (data == null || data.size() == 0) {
                setRightText("");
                relativeLayoutCartEmpty.setVisibility(View.VISIBLE);
                if (cartAdapter != null) {
                    cartAdapter.reload(new ArrayList<NearStoreShoppingMerchantEntity>(), selectedMerchantId);
                }
                ptrFragmeLayout.finishRefresh();
            } else {
                relativeLayoutCartEmpty.setVisibility(View.GONE);

                // The first non-empty load builds the presenter with the launch intent's
                // merchant_id string. Later loads reuse it and pass selectedMerchantId instead.
                if (cartAdapter == null) {
                    String mid = getIntent().getStringExtra("merchant_id");
                    cartAdapter = new NearStoreShoppingCartPresenter(context, data, myRecyclerView, mid);
                } else {
                    cartAdapter.reload(parseData.getData(), selectedMerchantId);
                }

                ptrFragmeLayout.finishRefresh();
                if (getRightTextView() == null) {
                    setRightTextRes(R.string.edit);
                }
            }
        } else if (parseData != null) {
            ToastUtils.showToast(context, parseData.getInfo());
        }
    }

    // ========== 删除确认 ==========

    /**
     * 删除弹框
     */
    public void showDeleteConfirm(final String cartIds, NearStoreShoppingGoodsEntity goods) {
        // Any delete dialog that is still open is dismissed before a new one is created, so
        // tipDialog tracks only the latest. The listener receives both the single item and the id
        // list.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        tipDialog = new MessageDialog(context, R.style.CustomDialog);
        tipDialog.setTitleRes(R.string.title_tip);
        tipDialog.setMessageRes(R.string.stere_shopping_cart_delect_goods_hint);
        tipDialog.setButtons(R.string.cancel, R.string.confirm, new ShoppingCartDeleteListener(this, goods, cartIds));
        tipDialog.create().show();
    }

    // ========== 工具方法 ==========

    String buildMidJson(String key, String value) {
        // Builds the JSON by string concatenation. For example, key "a" and value "b" give
        // {"mid":"<mid>","a":"b"}, with the user's mid in place of <mid>.
        return "{\"mid\":\"" + userInfo.getMid() + "\",\"" + key + "\":\"" + value + "\"}";
    }

    /**
     * 跳转到商家详情（商品列表）
     */
    private void goToStoreGoods() {
        Intent goodsIntent = new Intent();
        String mid = getIntent().getStringExtra("merchant_id"); // 启动时传入的商家ID
        // keepCart is true only when the cart was opened without an id extra and with a
        // merchant_id extra equal to merchantId. For example, extra "7" with merchantId 7 closes
        // back with isRefresh set to hasChanges. With merchantId 8, the goods list opens for "8"
        // and the cart closes with is_finish true.
        boolean keepCart = !getIntent().hasExtra("id")
                && !CommonUtils.isBlank(mid)
                && ("" + merchantId).equals(mid);

        if (keepCart) {
            goodsIntent.putExtra("isRefresh", cartAdapter.hasChanges());
            context.setResult(RESULT_CANCELED, goodsIntent);
            context.finish();
        } else {
            Intent intent = new Intent(context, NearStoreGoodsListActivity.class);
            intent.putExtra("merchant_id", "" + merchantId);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);

            goodsIntent.putExtra("is_finish", true);
            context.setResult(RESULT_CANCELED, goodsIntent);
            context.finish();
        }
    }

    /**
     * 跳转到地址选择页
     */
    private void goToAddressSelection() {
        Intent intent = new Intent();
        // Forwards the launch merchant_id and from_type 0. The reply returns under
        // REQUEST_SELECT_MERCHANT and is handled in onActivityResult.
        intent.putExtra("merchant_id", getIntent().getStringExtra("merchant_id"));
        intent.putExtra("from_type", 0);
        ApplyHelper.startForResult(context, intent, selectedAddressId, REQUEST_SELECT_MERCHANT);
    }

    /**
     * 关闭页面并通知刷新
     */
    private void finishWithRefresh() {
        Intent i = new Intent();
        i.putExtra("isRefresh", true);
        // The result code is RESULT_CANCELED on every exit path in this class; callers tell the
        // cases apart by the isRefresh and is_finish extras.
        setResult(RESULT_CANCELED, i);
        finish();
    }

    /**
     * 根据当前待执行动作分发
     */
    final void dispatchPendingAction() {
        // Runs only after a successful cart update. Any value other than the two navigation modes
        // closes the screen as MODE_DEFAULT does.
        switch (pendingAction) {
            case MODE_GOTO_GOODS_LIST:
                goToStoreGoods();
                break;
            case MODE_GOTO_ADDRESS:
                goToAddressSelection();
                break;
            case MODE_DEFAULT:
            default:
                finishWithRefresh();
                break;
        }
    }

    /**
     * 显示更新失败对话框
     */
    private void showUpdateFailedDialog() {
        // This local dialog shadows the tipDialog field, so showDeleteConfirm never dismisses it,
        // and each failure opens a new one.
        MessageDialog tipDialog = new MessageDialog(context, R.style.CustomDialog);
        tipDialog.setTitleRes(R.string.title_tip);
        tipDialog.setMessageRes(R.string.shoppping_cart_number_update_failue);
        tipDialog.setButtons(R.string.no, R.string.yes, new ShoppingCartDialogListener(this));
        tipDialog.create().show();
    }

    // ========== 公共方法 ==========

    public void updateTotalPrice(double total) {
        // The label is the currency string followed by the formatted total. The settle button is
        // enabled only when the total is above zero, so 0 or a negative total disables it.
        tvTotalPay.setText(currencyUnit + priceFormat.format(total));
        if (total > 0) {
            btSettleAccount.setEnabled(true);
        } else {
            btSettleAccount.setEnabled(false);
        }
    }

    public void setSettleEnabled(boolean enabled) {
        btSettleAccount.setEnabled(enabled);
    }

    public void showEmptyCart() {
        relativeLayoutCartEmpty.setVisibility(View.VISIBLE);
        getRightTextView().setVisibility(View.GONE);
    }

    public void updateSelectAll(boolean isAllSelect, int selectCount) {
        // For example, 3 selected items append "(3)", and 0 leaves the plain label. Only the panel
        // of the current mode is updated.
        String countStr = selectCount > 0 ? ("(" + selectCount + ")") : "";
        if (isEditing) {
            cbEditSelectAll.setChecked(isAllSelect);
            btDelete.setText(getString(R.string.delete) + countStr);
        } else {
            cbAccountSelectAll.setChecked(isAllSelect);
            btSettleAccount.setText(getString(R.string.settle_accounts) + countStr);
        }
    }

    public String getIdExtra() {
        return getIntent().getStringExtra("id");
    }

    /**
     * Stores the address id, then, if the cart is non-empty and has unsaved changes, submits them
     * with MODE_GOTO_ADDRESS so navigation waits for a successful update. In every other case it
     * navigates at once.
     */
    public void onAddressSelected(String addressId) {
        ArrayList<NearStoreShoppingGoodsEntity> goodsList = cartAdapter.getGoodsList();
        selectedAddressId = addressId;
        if (goodsList.size() != 0) {
            if (cartAdapter.hasChanges()) {
                pendingAction = MODE_GOTO_ADDRESS;
                submitCartChanges();
            } else {
                goToAddressSelection();
            }
        } else {
            goToAddressSelection();
        }
    }

    /**
     * Stores the merchant, then follows the same rule as onAddressSelected: a non-empty cart with
     * unsaved changes is submitted first with MODE_GOTO_GOODS_LIST, and goToStoreGoods runs
     * immediately otherwise.
     */
    public void onMerchantSelected(int mid) {
        ArrayList<NearStoreShoppingGoodsEntity> goodsList = cartAdapter.getGoodsList();
        merchantId = mid;
        if (goodsList.size() != 0) {
            if (cartAdapter.hasChanges()) {
                pendingAction = MODE_GOTO_GOODS_LIST;
                submitCartChanges();
            } else {
                goToStoreGoods();
            }
        } else {
            goToStoreGoods();
        }
    }
}
