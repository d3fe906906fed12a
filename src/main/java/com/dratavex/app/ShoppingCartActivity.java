/*
 * Shows the signed-in member's shopping cart and lets them settle, delete or clear it. getData
 * posts the member id; on success it fills storeList and sends message 0 to the handler, which
 * builds a Cart over that list and binds it to the pull-to-refresh list through
 * ShoppingCartAdapter. Cart callbacks push the total price, points and empty state back into the
 * bottom bar, and the isOnSelectAll flag keeps the two select-all boxes and Cart's selection in
 * step. Deleting and settling both read Cart's selected goods, and cart stays null until the first
 * successful load renders the list.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.ShoppingCartAdapter;
import com.dratavex.app.order.entity.LeGouDelOrderEntity;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.entity.StoreEntity;
import com.dratavex.entity.StoreResponseEntity;
import com.dratavex.entity.SubmitOrderBoughtEntity;
import com.dratavex.entity.SubmitOrderStoreEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.interfaces.LeGouListener;
import com.dratavex.utils.CommonLog;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.LogFactory;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.NetworkUtil;
import com.dratavex.utils.RsaUtils;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.UMengHelper;
import com.dratavex.widget.Cart;
import com.dratavex.widget.CommonTimeView;
import com.dratavex.widget.dialog.DialogBuilder;
import com.dratavex.widget.dialog.LoadDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 购物车详情
 */
public class ShoppingCartActivity extends BaseActivity implements CommonTimeView.TimeEndListener, LeGouListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Passed as the "intent_type" extra when the title-right text opens CaptureActivity.
     */
    public static final int MAIN_SCAN_TYPE = 273;
    private CommonLog commonLog = LogFactory.createLog();
    private Activity activity;
    private Context context;
    /**
     * True while the delete panel replaces the settle bar. The title-left text toggles it, and
     * onResume and the empty or "401" responses reset it to false.
     */
    private boolean editState = false;
    private PullToRefreshListView shoppingCartRefreshView;
    /**
     * getData replaces this with a new empty list on every call and fills it only after a
     * successful response. Cart is built over this same list instance.
     */
    private ArrayList<StoreEntity> storeList;
    /**
     * Shared by the delete and clear dialogs, so each one sets its own title, message and buttons
     * before create().
     */
    private DialogBuilder builder;
    private RelativeLayout relativeLayoutEmptyCart;
    private TextView textViewTotalPay;
    private TextView textViewFreightCharge;
    private TextView textViewScore;
    private TextView textViewLeft;
    private View viewBottom;
    /**
     * Set first from the response's total score, then overwritten each time Cart reports a new
     * score through onTotalScoreChange.
     */
    public int totalBuyScore = 0;
    private String yuan;
    /**
     * Comes from CommonUtils and is paired with the yuan prefix for every money text on this
     * screen.
     */
    private DecimalFormat df;

    private View viewDelPanel;
    private CheckBox checkBoxSelectAll, checkBoxSelectAll2;
    /**
     * True only while isSelectAll runs, so onCheckedChanged can tell box changes caused by Cart
     * apart from the user's taps and does not send them back to Cart.
     */
    private boolean isOnSelectAll;

    /**
     * 购物车实例
     */
    private Cart cart;
    /**
     * Created on the first request that starts and reused by the load and delete requests; each
     * request's onFinish dismisses it.
     */
    private LoadDialog loadDialog;

    /**
     * 下拉刷新
     */
    PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // With no network the pull is ended through a posted Runnable, which runs on a later
            // pass of the view's queue instead of inside the refresh callback.
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                refreshView.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshView.onRefreshComplete();
                    }
                });
                ToastUtil.showMessage(activity, R.string.network_is_disabled);
            } else {
                // A pull reloads without the load dialog because the pull header already shows
                // progress.
                getData(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        activity = this;
        context = this;

        // initView must come before getData, because the response handlers write into the views it
        // looks up.
        initView();
        getData(true);
    }

    private void initView() {
        viewBottom = getView(R.id.relativeLayout_bottom);
        df = CommonUtils.getDecimalFormat();
        yuan = getString(R.string.yuan);
        shoppingCartRefreshView = (PullToRefreshListView) findViewById(R.id.more_refresh_view);
        // 禁用下拉到上面以后出现箭头
        shoppingCartRefreshView.setPullToRefreshOverScrollEnabled(false);
        shoppingCartRefreshView.setOnRefreshListener(onRefreshListener);
        relativeLayoutEmptyCart = (RelativeLayout) findViewById(R.id.relativeLayout_cartEmpty);
        Button buttonBySome = (Button) findViewById(R.id.button_buySome);
        buttonBySome.setOnClickListener(this);
        Button buttonSettleAccounts = (Button) findViewById(R.id.button_settleAccounts);
        buttonSettleAccounts.setOnClickListener(this);
        textViewTotalPay = (TextView) findViewById(R.id.textView_total_pay2);
        textViewScore = (TextView) findViewById(R.id.textView_score);
        textViewFreightCharge = (TextView) findViewById(R.id.textView_freight_charge_pay2);
        TextView textViewRight = (TextView) findViewById(R.id.textView_titleRight);
        textViewRight.setText("扫一扫");
        textViewRight.setVisibility(View.GONE);
        textViewRight.setOnClickListener(this);
        TextView textViewClearAll = (TextView) findViewById(R.id.textView_clearCart);
        textViewClearAll.setOnClickListener(this);
        textViewLeft = (TextView) findViewById(R.id.textView_titleLeft);
        textViewLeft.setOnClickListener(this);
        textViewLeft.setText(getString(R.string.edit));
        textViewLeft.setTextColor(getResources().getColor(R.color.common_red));

        TextView textView = (TextView) findViewById(R.id.textView_middle);
        textView.setText(getString(R.string.shopping_cart));

        viewDelPanel = getView(R.id.view_delPanel);
        checkBoxSelectAll = (CheckBox) getView(R.id.checkbox_selectAll);
        checkBoxSelectAll2 = (CheckBox) getView(R.id.checkbox_selectAll2);
        checkBoxSelectAll.setOnCheckedChangeListener(this);
        checkBoxSelectAll2.setOnCheckedChangeListener(this);

        getView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
        getView(R.id.button_delete).setOnClickListener(this);
        getView(R.id.view_selectAll).setOnClickListener(this);
        getView(R.id.view_selectAll2).setOnClickListener(this);
        // Records a tracking event each time the views are set up.
        UMengHelper.onEvent(this,"V45_send_cart","0");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each return to this screen hides the empty-cart view and puts the title text and
        // editState back to non-edit mode.
        relativeLayoutEmptyCart.setVisibility(View.GONE);
        editState = false;
        textViewLeft.setText(context.getString(R.string.edit));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_delete:
                showDeleteGoodsDialog();
                break;
            case R.id.button_buySome:
                Intent intent = new Intent(context, FrameActivity.class);
                intent.putExtra("tag", "tabShopping");
                // CLEAR_TOP brings an existing FrameActivity forward and closes the activities
                // above it; the "tag" extra picks the tab it shows.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
            case R.id.view_selectAll:
                // Toggling the first box fires onCheckedChanged, which calls cart.selectAll;
                // mirroring it into the second box fires that listener again with the same value.
                checkBoxSelectAll.setChecked(checkBoxSelectAll.isChecked() ? false : true);
                checkBoxSelectAll2.setChecked(checkBoxSelectAll.isChecked());
                break;
            case R.id.textView_clearCart:
                // storeList is empty before data arrives, after a failed or "401" load, and after
                // a local clear, so the clear dialog is only offered when there are goods.
                if (storeList.size() == 0) {
                    ToastUtil.showMessage(context, context.getString(R.string.choose_nothing));
                } else {
                    showClearShoppingCartDialog();
                }
                break;
            case R.id.button_settleAccounts:
                settleAccounts();
                break;
            case R.id.view_selectAll2:
                checkBoxSelectAll2.setChecked(checkBoxSelectAll2.isChecked() ? false : true);
                checkBoxSelectAll.setChecked(checkBoxSelectAll2.isChecked());
                break;
            case R.id.textView_titleLeft:
                if (storeList.size() == 0) {
                    ToastUtil.showMessage(context, context.getString(R.string.choose_nothing));
                } else {
                    // Entering edit mode shows Cart's per-item delete buttons and swaps the settle
                    // bar for the delete panel; leaving edit mode reverses both.
                    if (!editState) {
                        textViewLeft.setText(context.getString(R.string.done));
                        cart.setDeleteButton(true);
                        editState = true;
                        viewDelPanel.setVisibility(View.VISIBLE);
                        viewBottom.setVisibility(View.GONE);
                    } else {
                        textViewLeft.setText(context.getString(R.string.edit));
                        cart.setDeleteButton(false);
                        editState = false;
                        viewDelPanel.setVisibility(View.GONE);
                        viewBottom.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.textView_titleRight:
                // Reuses the intent variable declared in the buy-some case, which is in scope for
                // the whole switch.
                intent = new Intent(context, CaptureActivity.class);
                intent.putExtra("intent_type", MAIN_SCAN_TYPE);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 确定是否删除商品
     */
    private void showDeleteGoodsDialog() {
        // Created once on first use and shared with showClearShoppingCartDialog.
        if (builder == null) {
            builder = new DialogBuilder(activity);
        }
        builder.setTitle(R.string.title_tip);
        builder.setMessage(R.string.is_confirm_to_delete);
        builder.setButtons(R.string.cancel, R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the right button starts the deletion. Other values do nothing here.
                if (which == MessageDialog.RIGHT_BUTTON) {
                    deleteGoods();
                }
            }
        });
        builder.create().show();
    }

    /**
     * 删除商品
     */
    private void deleteGoods() {
        if (cart != null) {
            // The sid of every selected item, across all stores, is collected into one flat list
            // for a single delete request.
            ArrayList<String> sids = new ArrayList<>();
            List<SubmitOrderStoreEntity> dataList = cart.getSelectedGoodsOfCart();
            for (SubmitOrderStoreEntity entity : dataList) {
                // Null stores, null item lists and null items are skipped, so an empty selection
                // still sends a request with an empty sid list.
                if (entity != null && entity.getList() != null) {
                    for (SubmitOrderBoughtEntity e : entity.getList()) {
                        if (e != null) {
                            sids.add(e.getSid());
                        }
                    }
                }
            }

            RequestParams params = HttpRequestHelper.getUserParams(context);
            // The member id and the sids are wrapped in one entity and sent as a JSON string under
            // the "data" parameter.
            LeGouDelOrderEntity entity = new LeGouDelOrderEntity("" + pref.getMid(), sids);
            String json = LeGouDelOrderEntity.getDataJson(entity);
            params.put("data", json);
            HttpRequestHelper.postRequestWithParams(activity, UrlData.DELETE_FROM_SHOPPING_CART, params, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    if (loadDialog == null) {
                        // The dialog needs an Activity, so context, which onCreate sets to this
                        // activity, is cast back.
                        loadDialog = new LoadDialog((Activity) context);
                    }
                    loadDialog.show();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    loadDialog.dismiss();
                }

                @Override
                public void onSuccess(String data) {
                    super.onSuccess(data);
                    commonLog.i("try to delete:" + data);

                    try {
                        MessageResponseEntity e = MessageResponseEntity.getInstance(data);
                        // The returned boolean decides the reload: on success the first message
                        // string is shown and the cart is fetched again, otherwise the second
                        // message is shown.
                        boolean isSuccess = ToastUtil.showResponse(context, e, R.string.success_delete, R.string.error_delete);
                        if (isSuccess) {
                            // Both boxes are checked while the old Cart still exists, so
                            // onCheckedChanged calls selectAll(true) on it before getData replaces
                            // the list and the next render builds a new Cart.
                            checkBoxSelectAll.setChecked(true);
                            checkBoxSelectAll2.setChecked(true);
                            getData(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * 结算
     */
    private void settleAccounts() {
        // Settling needs both goods in the cart and at least one selected; otherwise only a toast
        // is shown.
        if (storeList.size() > 0) {
            List<SubmitOrderStoreEntity> choosedList = cart.getSelectedGoodsOfCart();
            if (choosedList.size() == 0) {
                ToastUtil.showMessage(context, context.getString(R.string.choose_nothing));
            } else {
                // The selected goods go out twice: as plain JSON under "data", and as a token made
                // by encrypting the same JSON with CryptoUtils, then with RsaUtils using the
                // public key from resources, then URL-encoding it with Uri.encode.
                String json = JsonUtils.objectToJson(choosedList);
                commonLog.i("submit json:" + JsonUtils.objectToJson(choosedList));
                String token = CryptoUtils.encrypt(JsonUtils.objectToJson(choosedList));
                String key = getString(R.string.rsa_public_key);
                token = Uri.encode(RsaUtils.encryptWithPublicKey(key, token));
                Intent intent = new Intent();
                intent.setClass(this, ShoppingConfirmActivity.class);
                intent.putExtra("token", token);
                intent.putExtra("data", json);
                startActivity(intent);
                // Finishing means leaving the confirm screen does not return to this cart, and the
                // next visit builds it from a fresh request.
                finish();
            }
        } else {
            ToastUtil.showMessage(context, context.getString(R.string.choose_nothing));
        }
    }

    /**
     * 是否要清空购物车
     */
    private void showClearShoppingCartDialog() {
        if (builder == null) {
            builder = new DialogBuilder(activity);
        }
        builder.setTitle(R.string.title_tip);
        builder.setMessage("是否要清空所有的商品");
        builder.setButtons(R.string.cancel, R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Only which value 2 clears the cart. The screen is emptied and storeList cleared
                // before the request is sent, so the empty view stays up whatever the server
                // answers.
                if (i == 2) {
                    shoppingCartRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                    shoppingCartRefreshView.setVisibility(View.GONE);
                    // A total of zero is formatted through df and the yuan prefix, so these texts
                    // keep the same format as real totals.
                    textViewTotalPay.setText(yuan + df.format(0));
                    textViewFreightCharge.setText(yuan + df.format(0));
                    relativeLayoutEmptyCart.setVisibility(RelativeLayout.VISIBLE);
                    viewBottom.setVisibility(View.GONE);
                    storeList.clear();

                    clearCart();
                }
            }
        });
        builder.create().show();
    }

    /**
     * 清空购物车
     */
    private void clearCart() {
        // The response is only logged; a failure leaves the local empty view in place until the
        // next load.
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("mid", "" + pref.getMid());
        HttpRequestHelper.postRequestWithParams(context, UrlData.CLEAR_SHOPPING_CART, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                commonLog.i("try to clear cart:" + data);
                try {
                    JSONObject object = new JSONObject(data);
                    // getString throws when "status" is missing, which skips the msg log and lands
                    // in the catch.
                    object.getString("status");
                    String msg = object.getString("msg");
                    commonLog.i("delete msg:" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 请求数据
     *
     * @param isShowLoad 是否显示加载框
     */
    private void getData(final boolean isShowLoad) {
        // The list is replaced at once, even on a pull refresh; an existing Cart keeps the old
        // list until a successful response renders a new one.
        storeList = new ArrayList<>();

        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("mid", "" + pref.getMid());
        HttpRequestHelper.postRequestWithParams(this, UrlData.SHOPPING_CART, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog is created even when it is not shown, because onFinish dismisses it
                // on every request.
                if (loadDialog == null) {
                    loadDialog = new LoadDialog(activity);
                }
                if (isShowLoad) {
                    loadDialog.show();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                ToastUtil.showMessage(ShoppingCartActivity.this, R.string.get_data_failure);
                viewBottom.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
                // Ends the pull header for both the refresh and the initial load.
                shoppingCartRefreshView.onRefreshComplete();
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);

                try {
                    StoreResponseEntity response = StoreResponseEntity.getInstance(data);
                    // A null parse result is treated as an empty cart: edit mode ends and the bars
                    // are hidden, but the list view stays as it was.
                    if (response == null) {
                        ToastUtil.showMessage(activity, "购物车为空");
                        viewBottom.setVisibility(View.GONE);
                        viewDelPanel.setVisibility(View.GONE);
                        textViewLeft.setText(context.getString(R.string.edit));
                        editState = false;
                    } else if ("401".equals(response.getStatus())) {
                        viewBottom.setVisibility(View.GONE);
                        relativeLayoutEmptyCart.setVisibility(RelativeLayout.VISIBLE);
                        shoppingCartRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                        shoppingCartRefreshView.setVisibility(View.GONE);
                        viewDelPanel.setVisibility(View.GONE);
                        textViewLeft.setText(context.getString(R.string.edit));
                        editState = false;
                    } else {
                        // Integer.valueOf throws on a non-numeric score; the catch below then
                        // leaves storeList empty and skips rendering.
                        totalBuyScore = Integer.valueOf(response.getTotal_score());
                        pref.setScoreValue(response.getMy_score());
                        viewBottom.setVisibility(View.VISIBLE);
                        storeList.addAll(response.getCartlist());
                        // The list is built in handleMessage for what value 0, which rebuilds the
                        // Cart over the newly filled storeList.
                        handler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 处理Handler信息
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // 显示购物车列表
            switch (msg.what) {
                case 0:
                    // Showing the list and turning pulling back on undoes the disabled state left
                    // by an empty, "401" or cleared cart.
                    shoppingCartRefreshView.setVisibility(View.VISIBLE);
                    shoppingCartRefreshView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
                    shoppingCartRefreshView.onRefreshComplete();
                    // A new Cart is built on every successful load, so any selection or edit state
                    // from the previous Cart is dropped.
                    cart = new Cart(ShoppingCartActivity.this, storeList) {
                        @Override
                        public void onTotalPriceChange(double totalPay) {
                            super.onTotalPriceChange(totalPay);
                            // Price changes reported by Cart update the total; the freight text is
                            // set only once, below, because onTotalFreightChange does not touch
                            // it.
                            textViewTotalPay.setText(yuan + df.format(totalPay));
                        }

                        @Override
                        public void onTotalFreightChange(double total) {
                            super.onTotalFreightChange(total);
                        }

                        @Override
                        public void onTotalScoreChange(int score) {
                            super.onTotalScoreChange(score);
                            // For a score of 30 the text reads "30积分 + "; a score of 0 hides the
                            // text.
                            textViewScore.setText(score + "积分" + " + ");
                            if (score == 0) {
                                textViewScore.setVisibility(View.GONE);
                            } else {
                                textViewScore.setVisibility(View.VISIBLE);
                            }
                            // Keeps totalBuyScore equal to the points of the current selection
                            // instead of the response total.
                            totalBuyScore = score;
                        }

                        @Override
                        public void onEmpty() {
                            super.onEmpty();
                            relativeLayoutEmptyCart.setVisibility(RelativeLayout.VISIBLE);
                            // Shows the empty-cart view when Cart reports it has no goods left,
                            // without hiding the bottom bar.
                            shoppingCartRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                    };
                    // Registers this activity so Cart can report through isSelectAll whether every
                    // item is selected.
                    cart.setLeGouListener(ShoppingCartActivity.this);

                    ShoppingCartAdapter adapter = new ShoppingCartAdapter(cart);
                    ListView moreListView = shoppingCartRefreshView.getRefreshableView();
                    moreListView.setAdapter(adapter);
                    // The starting totals are read from Cart's getters, since the callbacks above
                    // only update the texts when Cart calls them.
                    textViewTotalPay.setText(yuan + df.format(cart.getTotalPay()));
                    textViewFreightCharge.setText(yuan + df.format(cart.getTotalFreightCharge()));
                    break;
            }
        }
    };

    @Override
    public boolean isTimeEndHandled() {
        // false: the countdown end is handled in onTimeEnd.
        return false;
    }

    @Override
    public void onTimeEnd() {
        // A finished countdown reloads the whole cart with the load dialog shown.
        getData(true);
    }

    /**
     * 判断是否都被选中了
     *
     * @param isSelectAll
     */
    @Override
    public void isSelectAll(boolean isSelectAll) {
        // The flag is raised around both setChecked calls, so the box changes Cart reports are not
        // passed back to cart.selectAll.
        isOnSelectAll = true;
        checkBoxSelectAll.setChecked(isSelectAll);
        checkBoxSelectAll2.setChecked(isSelectAll);
        isOnSelectAll = false;
    }

    /**
     * 是否选择全部
     *
     * @param buttonView
     * @param isChecked
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Box changes before the first render do nothing, because cart is still null.
        if (cart != null) {
            if (!isOnSelectAll) {
                cart.selectAll(isChecked);
            }
        }
    }
}
