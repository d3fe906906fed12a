/*
 * Confirms a cart order and takes payment. initView either creates the order from the intent's
 * token and data or, if that throws, reloads one by pid. parseOrder then fills the fields, and
 * addCart draws the stores and totals through Cart2. Every checkbox change goes through
 * onCheckedChangeListener, which enforces exclusions and calls calCut to recompute needOtherPay.
 * On submit, commitOrder maps the checked combination to a type 0–5. An allocator splits balance,
 * score and voucher across stores by deid, and initSubmitOrderInfo builds the request that submit
 * posts. toPayOrder and the broadcast receiver handle the result.
 */
package com.dratavex.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.home.entity.BalanceResponseEntity;
import com.dratavex.app.mine.ChongZhiActivity;
import com.dratavex.app.mine.SetPayPasswordActivity;
import com.dratavex.app.shopping.AddressListActivity;
import com.dratavex.app.shopping.entity.LeGouOrderCommitInfoResponseEntity;
import com.dratavex.app.shopping.entity.LeGouOrderPayResponseEntity;
import com.dratavex.app.shopping.entity.OrderFreightCheckEntity;
import com.dratavex.app.shopping.entity.OrderPayTypeUtil;
import com.dratavex.app.shopping.ShoppingOrderActivity;
import com.dratavex.entity.BoughtInOrderEntity;
import com.dratavex.entity.InfoUpdateOrder;
import com.dratavex.entity.ScoreEntity;
import com.dratavex.entity.ShoppingBalanceEntity;
import com.dratavex.entity.StoreInOrderEntity;
import com.dratavex.entity.StoreUpdateOrder;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.VoucherEntity;
import com.dratavex.entity.VoucherUseEntity;
import com.dratavex.utils.CommonLog;
import com.dratavex.utils.CommonUtil;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.LogFactory;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.RsaUtils;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.UMengHelper;
import com.dratavex.widget.Cart2;
import com.dratavex.widget.SecurityPasswordEditText;
import com.dratavex.widget.dialog.DialogBuilder;
import com.dratavex.widget.dialog.LoadDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.widget.dialog.PayPasswordDialogBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 从购物车到订单
 *
 */
public class ShoppingConfirmActivity extends BaseActivity {

    /**
     * Compared against the resultCode, not the request code, in onActivityResult, where it routes
     * to afterSelectAddress.
     */
    public static final int CODE_SELECT_ADDRESS = 16;
    private CommonLog commonLog = LogFactory.createLog();
    private Activity context;
    /**
     * Per-store entries of the loaded order; parseOrder sets it to the same list object as
     * orderArray, and addCart and initSubmitOrderInfo iterate it.
     */
    private List<StoreInOrderEntity> storeInOrderEntityList;
    private TextView textViewShopAddress;
    private View viewContact;
    private TextView textViewContactPhone;
    private View viewAddress;
    private RelativeLayout relativeLayoutDoorToPay;
    private RelativeLayout relativeLayoutUseScore;
    private View layoutLoading;

    private TextView textViewUseBalance;
    private TextView textViewUseScore;
    private TextView textViewActuralPay;
    private TextView textViewVoucherPrice;
    /**
     * JSON of the response's voucher list, handed to VoucherActivity; toVoucherActivity treats the
     * literal text "null" as no vouchers.
     */
    private String voucherListString;
    /**
     * Store pids appended by addCart and sent to VoucherActivity; resetAll replaces it with an
     * empty list, so a reparse does not append the same pids twice.
     */
    private ArrayList<String> pidList;

    private TextView textViewUseVoucher;
    private TextView textViewNeedOthers;

    private ImageView imageViewToCheckVoucher;

    private TextView textViewAddressMsg;

    /**
     * Used both to display money and to round it, through Double.valueOf(df.format(x)), so its
     * pattern must produce text that Double.valueOf can parse.
     */
    private DecimalFormat df;
    private String yuan;
    /**
     * The my* fields hold what is still unallocated; the no-argument allocators and the voucher
     * splitters decrease them in place.
     */
    private int myScore = 0;
    private double myBalance = 0;
    private double myVoucher = 0;

    /**
     * The starting amounts; a total minus the matching my* field gives the amount used, for
     * example 150 available score minus 50 left means 100 used.
     */
    private int totalAvailableScore = 0;
    private double totalAvailableBalance = 0;
    private double totalAvailableVoucher = 0;

    private boolean isScoreAvailable = false;
    private boolean isBalanceAvailable = false;
    private boolean isVoucherAvailable = false;

    /**
     * Per-store allocations keyed by deid, rebuilt by the allocators and read by
     * initSubmitOrderInfo.
     */
    private List<ScoreEntity> scoreEntityList;
    private List<ShoppingBalanceEntity> shoppingBalanceEntityList;
    /**
     * Voucher shares for a type "0" voucher, one entry per store.
     */
    private List<VoucherUseEntity> voucherUseEntityListCommon;

    /**
     * Shares for a type "1" voucher, with null placeholders for ineligible stores, and for a type
     * "2" voucher, with one entry per eligible item.
     */
    private List<VoucherUseEntity> voucherUseEntityListForSomeStore;
    private List<VoucherUseEntity> voucherUseEntityListForSomeBought;

    private TextView textViewTotalNum;
    private TextView textViewTotalPay;
    private TextView textViewTotalFreightCharge;
    private TextView textViewTotalScore;
    /**
     * Same list as storeInOrderEntityList once parseOrder has run; every allocator walks it by
     * index.
     */
    private ArrayList<StoreInOrderEntity> orderArray;

    private MyBrocastReceiver receiver;
    /**
     * Sum of store prices, plus total freight when self-pickup is not selected; set by addCart.
     */
    private Double totalPay = 0.0;
    private Double totalFreightCharge = 0.0;
    private VoucherEntity voucherEntity;
    /**
     * "0" hides the cash-on-delivery row in parseOrder; showPayType shows cash only when this is
     * "1" and self-pickup is selected.
     */
    private String isCod;

    /**
     * An ImageView whose selected state means self-pickup; pricing, voucher splits and address
     * handling all branch on isSelected().
     */
    private ImageView checkBoxSelfGetView;
    private CheckBox checkBoxUseVoucher;
    private CheckBox checkBoxUseScore;
    private CheckBox checkBoxUseBalance;
    private CheckBox checkBoxAlipayPay;
    private CheckBox checkBoxWechatPay;
    private CheckBox checkBoxUnionPay;
    private CheckBox checkBoxCashPay;

    /**
     * Store pids from initPidList, sent with the freight check after an address change.
     */
    private ArrayList<String> pids;
    /**
     * Store addresses, each followed by a newline, shown as the pickup address in self-pickup
     * mode.
     */
    private String shopAddress = "";
    private String province = "";
    private Cart2 cart2;
    private LoadDialog loadDialog;
    private DialogBuilder builder;

    private PayPasswordDialogBuilder passwordDialogBuilder;

    /**
     * Raised around programmatic setChecked calls so the listener skips its checks and calCut
     * while boxes are being reset.
     */
    private boolean isClearingCheck = false;
    private String submitToken;
    private String submitJson;
    /**
     * Amount still due through an external pay type; addCart starts it at totalPay and calCut
     * lowers it as deductions are checked.
     */
    private double needOtherPay = 0.0;
    private Handler handler;

    /**
     * Last successfully parsed order; supplies pay types and buy_score, and is null until a load
     * succeeds.
     */
    private LeGouOrderCommitInfoResponseEntity response;
    /**
     * Set by addCart once the order is drawn; until then, dismissing the loading dialog closes the
     * screen.
     */
    private boolean isLoadingFinished = false;
    /**
     * reParse sets this to "price" for self-pickup and "payprice" for delivery.
     */
    private String priceTag = "payprice";
    private Activity activity = this;
    /**
     * Tracks onResume/onPause so getBalance only shows its loading dialog while the screen is
     * visible.
     */
    private boolean isActivityResume;

    /**
     * Attached only to the loading dialog created in initView; backing out of it before the first
     * load finishes ends the activity.
     */
    DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // The later dialogs created in reParseOrder and the freight check do not get this
            // listener.
            if (!isLoadingFinished) {
                finish();
            }
        }
    };
    /**
     * Total balance across stores, computed from the per-store entries in initSubmitOrderInfo.
     */
    private double useBalance = 0.0;
    /**
     * True when the screen loaded its order by pid; reParseOrder then reparses forIllegalOrderJson
     * instead of normalOrderJson.
     */
    private boolean isForIllegalOrder;
    private String forIllegalOrderJson;
    private String normalOrderJson;
    /**
     * Money value of the usable score, taken from calScore and shown in the score row.
     */
    private double scoreBalance = 0.0;
    /**
     * Last pay box checked through setPayType; unchecking it when another is picked keeps the pay
     * choice single.
     */
    private CompoundButton lastView;
    /**
     * Set just before the payment started for pay type 2; cleared by the receiver when a result
     * arrives, otherwise onResume reports failure.
     */
    private boolean isToPaying;
    /**
     * One handler for all seven boxes: score and voucher are mutually exclusive, pay boxes are
     * single-choice through setPayType, and every real change ends in calCut.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton view, boolean flag) {
            try {
                // Skips all checks while isClearingCheck is raised, so resets from clearCheck or a
                // revert do not cascade.
                if (!isClearingCheck) {
                    if (view == checkBoxUseScore) {
                        if (flag) {
                            // toastEnough returns true when nothing remains to pay; its
                            // setChecked(false) fires this listener again with flag false, and
                            // that pass runs calCut.
                            if (toastEnough(checkBoxUseScore)) {
                                return;
                            }
                        }
                        // With a voucher in use, the score box is flipped back under the guard;
                        // for example, checking score while voucher is checked leaves score
                        // unchecked and only shows a toast.
                        if (checkBoxUseVoucher.isChecked()) {
                            ToastUtil.showMessage(context, context.getString(R.string.score_voucher_msg));
                            isClearingCheck = true;
                            if (flag) {
                                view.setChecked(false);
                            } else {
                                view.setChecked(true);
                            }
                            isClearingCheck = false;
                            return;
                        } else {
                            if (flag) {
                                isScoreAvailable = true;
                            } else {
                                isScoreAvailable = false;
                            }
                        }
                    } else if (view == checkBoxUseVoucher) {
                        if (flag) {
                            if (toastEnough(checkBoxUseVoucher)) {
                                return;
                            }
                        }
                        // Here the voucher box is unchecked without raising the guard, so that
                        // uncheck passes through this listener again before the assignment below.
                        if (checkBoxUseScore.isChecked()) {
                            ToastUtil.showMessage(context, context.getString(R.string.score_voucher_msg));
                            view.setChecked(false);
                        }
                        isVoucherAvailable = flag;
                    }
                    // Only the balance and external pay boxes have cases here; score and voucher
                    // fall to default and go straight to calCut.
                    switch (view.getId()) {
                        case R.id.checkBox_useBalance:
                            if (flag) {
                                // Balance is kept only if it covers needOtherPay;
                                // isBalanceEnoughToPay unchecks the box and offers a recharge
                                // otherwise.
                                if (toastEnough(checkBoxUseBalance)) {
                                    return;
                                }
                            }
                            if (flag) {
                                // needOtherPay here is still the value from the previous calCut,
                                // before this change is counted.
                                if (isBalanceEnoughToPay()) {
                                    setPayType(view);
                                }
                            }
                            break;
                        case R.id.checkBox_useAlipayClient:
                            // Only checking an external box needs work; unchecking just falls
                            // through to the recalculation.
                            if (flag) {
                                if (!toastEnough(checkBoxAlipayPay)) {
                                    setPayType(view);
                                }
                            }

                            break;
                        case R.id.checkBox_wechatPay:
                            if (flag) {
                                if (!toastEnough(checkBoxWechatPay)) {
                                    setPayType(view);
                                }
                            }

                            break;
                        case R.id.checkBox_useUnionPay:
                            if (flag) {
                                if (!toastEnough(checkBoxUnionPay)) {
                                    setPayType(view);
                                }
                            }
                            break;
                        case R.id.checkBox_cashPay:
                            if (flag) {
                                if (!toastEnough(checkBoxCashPay)) {
                                    setPayType(view);
                                }
                            }
                            break;

                        default:
                            break;
                    }
                    // Recomputes needOtherPay and the labels from the now-current box states.
                    calCut();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    };

    /**
     * Handles the submit button, back button, address row and voucher row.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_zhongdiangong_confirm_submit) {
                UMengHelper.onEvent(context, "V45_send_post", "0");
                // 非自提时必须先填写收货地址
                if (!checkBoxSelfGetView.isSelected() && "".equals(textViewAddressMsg.getText().toString().trim())) {
                    ToastUtil.showMessage(context, context.getString(R.string.please_add_address));
                    toAddAddress(false);
                } else if (checkBoxUseBalance.isChecked()) {
                    showPayPasswordDialog();
                } else {
                    commitOrder();
                }
            } else if (v.getId() == R.id.imageButton_titleBarLeft) {
                finish();
            } else if (v.getId() == R.id.relativeLayout_addAddress) {
                // In self-pickup mode the address list is opened in contacts mode, since no
                // delivery address is needed.
                if (checkBoxSelfGetView.isSelected()) {
                    toAddAddress(true);
                } else {
                    toAddAddress(false);
                }
            } else if (v.getId() == R.id.relativeLayout_useVoucher) {
                toVoucherActivity();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_confirm);
        initView();

    }

    /**
     * Binds views and listeners, shows the loading dialog and starts the first order request; the
     * receiver is registered first, so broadcasts during loading are handled.
     */
    private void initView() {
        context = this;
        registReceiver();
        viewContact =  getView(R.id.view_contact);
        textViewContactPhone = (TextView) getView(R.id.textView_contactPhone);
        textViewShopAddress = (TextView) getView(R.id.textView_shopAddress);
        textViewActuralPay = (TextView) getView(R.id.textView_actualPay);
        textViewVoucherPrice = (TextView) getView(R.id.textView_voucherPrice);
        loadDialog = new LoadDialog(this);
        loadDialog.setOnDismissListener(onDismissListener);
        pidList = new ArrayList<String>();
        df = CommonUtils.getDecimalFormat();
        yuan = getString(R.string.yuan);

        TextView textViewTitle = (TextView) getView(R.id.textView_titleBarTitle);
        textViewAddressMsg = (TextView) getView(R.id.textView_addressMsg);
        commonLog.i("address:" + pref.getAddress());

        textViewTitle.setText("确认订单");
        textViewTotalNum = (TextView) getView(R.id.textView_totalNum);
        textViewTotalPay = (TextView) getView(R.id.textView_totalPay);
        textViewTotalFreightCharge = (TextView) getView(R.id.textView_totalFreightCharge);
        getView(R.id.imageButton_titleBarLeft).setOnClickListener(onClickListener);
        textViewTotalScore = (TextView) getView(R.id.textView_totalScore);
        ImageButton btnBack = (ImageButton) getView(R.id.imageButton_titleBarLeft);

        Button btnConfirm = (Button) getView(R.id.btn_zhongdiangong_confirm_submit);
        btnConfirm.setOnClickListener(onClickListener);
        btnBack.setOnClickListener(onClickListener);
        getView(R.id.relativeLayout_useVoucher).setOnClickListener(onClickListener);

        checkBoxSelfGetView = (ImageView) getView(R.id.imageView_selftGet);

        checkBoxUseVoucher = (CheckBox) getView(R.id.checkBox_useVoucher);
        checkBoxUseScore = (CheckBox) getView(R.id.checkBox_useScore);
        checkBoxUseBalance = (CheckBox) getView(R.id.checkBox_useBalance);
        checkBoxAlipayPay = (CheckBox) getView(R.id.checkBox_useAlipayClient);
        checkBoxWechatPay = (CheckBox) getView(R.id.checkBox_wechatPay);
        checkBoxUnionPay = (CheckBox) getView(R.id.checkBox_useUnionPay);
        checkBoxCashPay = (CheckBox) getView(R.id.checkBox_cashPay);

        // The self-pickup image uses the activity's own onClick, overridden below, rather than
        // onClickListener.
        checkBoxSelfGetView.setOnClickListener(this);

        checkBoxUseVoucher.setOnCheckedChangeListener(onCheckedChangeListener);
        checkBoxUseScore.setOnCheckedChangeListener(onCheckedChangeListener);
        checkBoxUseBalance.setOnCheckedChangeListener(onCheckedChangeListener);
        checkBoxAlipayPay.setOnCheckedChangeListener(onCheckedChangeListener);
        checkBoxWechatPay.setOnCheckedChangeListener(onCheckedChangeListener);
        checkBoxUnionPay.setOnCheckedChangeListener(onCheckedChangeListener);
        checkBoxCashPay.setOnCheckedChangeListener(onCheckedChangeListener);

        textViewUseScore = (TextView) getView(R.id.textView_useScore);
        textViewUseBalance = (TextView) getView(R.id.textView_useBalance);
        textViewUseVoucher = (TextView) getView(R.id.textView_useVoucher);
        textViewUseVoucher.setOnClickListener(onClickListener);

        textViewNeedOthers = (TextView) getView(R.id.textView_needOthers);
        imageViewToCheckVoucher = (ImageView) getView(R.id.imageView_toCheckVoucher);

        imageViewToCheckVoucher.setOnClickListener(onClickListener);

        layoutLoading =  getView(R.id.layout_loading);

        relativeLayoutUseScore = (RelativeLayout) getView(R.id.relativeLayout_useScore);

        viewAddress =  getView(R.id.relativeLayout_addAddress);
        viewAddress.setOnClickListener(onClickListener);
        relativeLayoutDoorToPay = (RelativeLayout) getView(R.id.view_cashPay);
        storeInOrderEntityList = new ArrayList<StoreInOrderEntity>();

        // Stays up until addCart dismisses it on success, or a failure dismisses it and the
        // dismiss listener closes the screen.
        loadDialog.show();

        Intent intent = getIntent();
        // Anything thrown while reading the extras or starting createOrder, including the explicit
        // throw below, switches to loading the order by pid.
        try {
            province = pref.getPreferenceString("shopping_province");
            submitToken = intent.getStringExtra("token");
            submitJson = intent.getStringExtra("data");
            if (submitJson == null) { // started with an order's pid alone: the older HTTP client's put of a null value threw here
                throw new NullPointerException("data");
            }
            createOrder(submitToken, submitJson);
        } catch (Exception e) {
            commonLog.i("补齐订单");
            // Marks the pid-based mode so later reparses use the JSON cached by
            // requestForIllegalOrder.
            isForIllegalOrder = true;
            String pid = intent.getStringExtra("pid");
            requestForIllegalOrder(pid);
        }

        // Read again after the request has been queued; createOrder has already sent the value
        // read above.
        province = pref.getPreferenceString("shopping_province");
        String area = pref.getPreferenceString("shopping_area");
        String city = pref.getPreferenceString("shopping_city");

        boolean isCorrectAddress = true;

        // A missing province counts as no usable address, even when a street address is stored.
        if (province == null || "".equals(province)) {
            isCorrectAddress = false;
        }

        // Shows consignee, phone and then province, area, city and street run together; otherwise
        // the text is cleared and a hint shown.
        if (!pref.getAddress().equals("") && isCorrectAddress) {
            textViewAddressMsg.setText(pref.getConsignee() + "\n"
                    + pref.getPhone() + "\n"
                    + province + area + city
                    + pref.getAddress());
        } else {
            textViewAddressMsg.setText("");
            textViewAddressMsg.setHint(R.string.no_address_msg);
        }

    }

    /**
     * Returns all derived amounts, lists and voucher UI to the state before any parse, so
     * parseOrder and addCart can rebuild from scratch; any chosen voucher is dropped.
     */
    public void resetAll() {
        myScore = 0;
        myBalance = 0;
        myVoucher = 0;

        totalAvailableScore = 0;
        totalAvailableBalance = 0;
        totalAvailableVoucher = 0;

        storeInOrderEntityList = new ArrayList<StoreInOrderEntity>();
        scoreEntityList = new ArrayList<ScoreEntity>();
        shoppingBalanceEntityList = new ArrayList<ShoppingBalanceEntity>();

        voucherUseEntityListCommon = new ArrayList<VoucherUseEntity>();
        voucherUseEntityListForSomeStore = new ArrayList<VoucherUseEntity>();
        voucherUseEntityListForSomeBought = new ArrayList<VoucherUseEntity>();

        isScoreAvailable = false;
        isBalanceAvailable = false;
        isVoucherAvailable = false;

        totalPay = 0.0;
        needOtherPay = 0.0;
        totalFreightCharge = 0.0;
        voucherEntity = null;
        orderArray = null;
        isCod = null;
        voucherListString = null;
        pidList = new ArrayList<String>();

        // The voucher row goes back to its picker state; the user must choose a voucher again
        // after a reparse.
        textViewUseVoucher.setText("使用代金券");
        imageViewToCheckVoucher.setVisibility(View.VISIBLE);
        checkBoxUseVoucher.setVisibility(View.GONE);
        textViewVoucherPrice.setVisibility(View.GONE);
    }

    /**
     * Unchecks checkBoxAlipayPay, checkBoxWechatPay, checkBoxCashPay and the three deduction
     * boxes; callers raise isClearingCheck so the listener ignores these.
     */
    public void clearCheck() {
        checkBoxAlipayPay.setChecked(false);
        checkBoxWechatPay.setChecked(false);
        checkBoxCashPay.setChecked(false);
        checkBoxUseBalance.setChecked(false);
        checkBoxUseScore.setChecked(false);
        checkBoxUseVoucher.setChecked(false);
    }

    /**
     * Rebuilds the order from cached JSON without a network call, for example when switching
     * between pickup and delivery; parseOrder ends in addCart, which dismisses this new dialog.
     */
    public void reParseOrder(String tag) {
        loadDialog = new LoadDialog(this);
        loadDialog.show();
        commonLog.i("重新解析tag：" + tag);
        resetAll();
        priceTag = tag;
        // The guard must be raised before clearCheck and dropped only after parseOrder has rebuilt
        // all totals.
        isClearingCheck = true;
        clearCheck();

        if (isForIllegalOrder) {
            parseOrder(forIllegalOrderJson);
        } else {
            parseOrder(normalOrderJson);
        }
        isClearingCheck = false;
    }

    /**
     * Switches the order between self-pickup and delivery: reparses first, then adjusts the
     * freshly built Cart2 and the contact or address section.
     */
    private void reParse(boolean isSelfGet) {
        boolean isCorrectAddress = true;

        commonLog.i("reParse");
        if (isSelfGet) {
            reParseOrder("price");
        } else {
            reParseOrder("payprice");
        }

        // parseOrder has just replaced cart2 inside reParseOrder, so setFreight applies to the new
        // view; it stays null if the load failed.
        if (cart2 != null) {
            if (isSelfGet) {
                cart2.setFreight(false);
                viewContact.setVisibility(View.VISIBLE);
                viewAddress.setVisibility(View.GONE);
                // In self-pickup mode the user id is shown as the contact phone, and the store
                // addresses are shown instead of a delivery address.
                textViewContactPhone.setText(pref.getUserId());
                textViewShopAddress.setText(shopAddress);
            } else {
                cart2.setFreight(true);
                viewContact.setVisibility(View.GONE);
                viewAddress.setVisibility(View.VISIBLE);
                // Re-reads the saved region, because a delivery address may have been chosen since
                // the screen opened.
                province = pref.getPreferenceString("shopping_province");
                String area = pref.getPreferenceString("shopping_area");
                String city = pref.getPreferenceString("shopping_city");
                //添加防非空判断
                if (province == null || "".equals(province)) {
                    isCorrectAddress = false;
                }
                if (!pref.getAddress().equals("") && isCorrectAddress) {
                    textViewAddressMsg.setText(pref.getConsignee() + "\n"
                            + pref.getPhone() + "\n"
                            + province + area + city
                            + pref.getAddress());
                } else {
                    textViewAddressMsg.setText("");
                    textViewAddressMsg.setHint(R.string.no_address_msg);
                }
            }
        }
    }

    /**
     * The self-pickup image's selected flag is flipped first, so the reparse and the pay-type
     * refresh both see the new mode.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imageView_selftGet:
                v.setSelected(!v.isSelected());
                if (v.isSelected()) {
                    reParse(true);
                } else {
                    reParse(false);
                }

                // Applies the pay types again for the new mode, since cash is only offered with
                // self-pickup.
                showPayType(response.getPaytypes());
                break;
        }
    }

    /**
     * Balance is enough when totalAvailableBalance ≥ needOtherPay; for example, a balance of 50
     * against 80 due unchecks the box, clears useBalance and opens the recharge dialog.
     */
    private boolean isBalanceEnoughToPay() {
        boolean enough = false;
        if (totalAvailableBalance >= needOtherPay) {
            enough = true;
        } else {
            useBalance = 0.0;
            checkBoxUseBalance.setChecked(false);
            showBalanceTipDialog();
        }
        return enough;
    }

    /**
     * Returns true when nothing is left to pay, and unchecks the given box; needOtherPay is
     * rounded through df first, so a tiny remainder that formats as zero counts as paid.
     */
    public boolean toastEnough(CheckBox checkBox) {
        boolean enough = false;
        if (Double.valueOf(df.format(needOtherPay)) == 0.0) {
            ToastUtil.showMessage(context, "无需支付其他金额");
            checkBox.setChecked(false);
            enough = true;
        }
        return enough;
    }

    /**
     * Branches follow the same combinations as commitOrder; calDeduction calls rebuild
     * shoppingBalanceEntityList and scoreEntityList as a side effect, and calToSubmit rebuilds
     * them again before submitting.
     */
    public void calCut() {
        try {
            // Balance alone covers everything, because the listener already required
            // totalAvailableBalance ≥ needOtherPay, so nothing is left to pay and the full total
            // is shown.
            if (checkBoxUseBalance.isChecked() && !checkBoxUseVoucher.isChecked() && !checkBoxUseScore.isChecked()) {
                needOtherPay = 0.0;
                textViewVoucherPrice.setText("￥" + df.format(totalAvailableVoucher));
                textViewActuralPay.setText("￥" + df.format(totalPay));
                textViewNeedOthers.setText("￥" + df.format(totalPay));
            } else if (checkBoxUseBalance.isChecked() && checkBoxUseVoucher.isChecked()) {
                commonLog.i("余额和代金券支付，能抵扣的金额：" + calDeduction(1));
                needOtherPay = 0.0;
            } else if (checkBoxUseBalance.isChecked() && checkBoxUseScore.isChecked()) {
                commonLog.i("余额和积分支付，能抵扣的金额：" + calDeduction(2));
                needOtherPay = 0.0;
            } else if (!checkBoxUseScore.isChecked() && !checkBoxUseVoucher.isChecked()) {
                commonLog.i("不用积分，不用余额，不用代金券，能抵扣的金额：" + calDeduction(3));
                needOtherPay = totalPay - calDeduction(3);
                textViewActuralPay.setText(yuan + df.format(needOtherPay));
                textViewNeedOthers.setText(yuan + df.format(needOtherPay));
                textViewVoucherPrice.setText("￥" + df.format(totalAvailableVoucher));
            } else if (!checkBoxUseBalance.isChecked() && checkBoxUseScore.isChecked() && !checkBoxUseVoucher.isChecked()) {
                // Score only: for example, totalPay 100 with a score cut of 12.5 leaves 87.5 to
                // pay.
                commonLog.i("只用积分，能抵扣的金额：" + calDeduction(4));
                double d = calDeduction(4);
                needOtherPay = totalPay - d;
                if (d == totalPay) {
                    needOtherPay = 0.0;
                }
                textViewActuralPay.setText(yuan + df.format(needOtherPay));

            } else if (!checkBoxUseBalance.isChecked() && !checkBoxUseScore.isChecked() && checkBoxUseVoucher.isChecked()) {
                // Both sides are rounded through df before subtracting, so 100 minus a voucher
                // total of 30 gives exactly 70; an exact match is forced to 0.
                commonLog.i("只用代金券，能抵扣的金额：" + calDeduction(5));
                double d = calDeduction(5);
                needOtherPay = Double.valueOf(df.format(totalPay)) - Double.valueOf(df.format(d));
                if (d == Double.valueOf(df.format(totalPay))) {
                    needOtherPay = 0.0;
                }
                textViewActuralPay.setText(yuan + df.format(needOtherPay));
                textViewNeedOthers.setText(yuan + df.format(needOtherPay));

                textViewVoucherPrice.setText("￥" + df.format(myVoucher));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type codes match calToSubmit: 0 balance only, 1 balance and voucher, 2 balance and score, 3
     * nothing, 4 score only, 5 voucher only; each case swallows its own exception and then yields
     * 0.
     */
    public double calDeduction(int type) {
        double deduction = 0.0;
        switch (type) {
            case 0:
                try {
                    deduction = onlyBalance(totalAvailableBalance);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    deduction = 0.0;
                    String[] strs = balanceAndVoucher(totalAvailableBalance);
                    // The two-part allocators return {balance used, voucher or score cut} as
                    // strings, so the deduction is their sum.
                    deduction = Double.valueOf(strs[0]) + Double.valueOf(strs[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    deduction = 0.0;
                    String[] strs = balanceAndScore(totalAvailableBalance, totalAvailableScore);
                    deduction = Double.valueOf(strs[0]) + Double.valueOf(strs[1]);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    deduction = 0.0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    deduction = onlyScore(totalAvailableScore);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                try {
                    deduction = calVoucherPay();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return deduction;
    }

    /**
     * Adds up the voucher shares of the list that matches the chosen voucher's type; with no
     * voucher, or an unknown type, the list stays empty and 0 is returned.
     */
    public double calVoucherPay() {
        List<VoucherUseEntity> voucherList = new ArrayList<VoucherUseEntity>();
        if (voucherEntity != null) {
            if (voucherEntity.getType().equals("0")) {
                commonLog.i("计算通用代金券总抵扣");
                voucherList = voucherUseEntityListCommon;
            } else if (voucherEntity.getType().equals("1")) {
                commonLog.i("计算商家代金券总抵扣");
                voucherList = voucherUseEntityListForSomeStore;
            } else if (voucherEntity.getType().equals("2")) {
                commonLog.i("计算商品代金券总抵扣");
                voucherList = voucherUseEntityListForSomeBought;
            }
        }

        Double voucherPay = 0.0;
        if (voucherList.size() > 0) {
            for (int i = 0; i < voucherList.size(); i++) {

                VoucherUseEntity entity = voucherList.get(i);
                // Skips the null placeholders that onStoreVoucher puts in for stores the voucher
                // does not cover.
                if (entity == null) {
                    commonLog.i("此下标为空");
                } else {
                    String voucherPayText = entity.getVoucherPay();
                    voucherPay += Double.valueOf(voucherPayText);
                }
            }
        }
        return voucherPay;
    }

    /**
     * Loads an existing order by pid when the intent had no order data; the JSON is cached so
     * reParseOrder can rebuild without another request.
     */
    private void requestForIllegalOrder(String pid) {
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("mid", "" + pref.getMid());
        params.put("pid", pid);
        HttpRequestHelper.postRequestWithParams(context, UrlData.FIX_ILLEGAL_ORDER, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable throwable, String content) {
                super.onFailure(throwable, content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                commonLog.i("try to fix order:" + data);
                forIllegalOrderJson = data;
                parseOrder(data);
            }
        });
    }

    /**
     * Non-cancelable, so its only button, which ends the activity, is the only way out.
     */
    private void showCreateOrderErrorDialog(String msg) {
        DialogBuilder builder = new DialogBuilder(this);
        builder.setTitleVisable(false);
        builder.setCancelable(false);
        builder.setMessage(msg);
        builder.setOneButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * Status "0" means success; any other status or an unparsable body shows an error dialog that
     * ends the screen.
     */
    public void parseOrder(String data) {
        try {
            LeGouOrderCommitInfoResponseEntity response = LeGouOrderCommitInfoResponseEntity.getInstance(data);
            if (response == null || !"0".equals(response.getStatus())) {
                String msg = "订单异常";
                if(response!=null){
                    msg = response.getMsg();
                }
                showCreateOrderErrorDialog(msg);
                return;
            }

            // Sets pids and shopAddress before anything else reads them.
            initPidList(response.getCartdetail());

            this.response = response;
            isCod = response.getIs_cod();
            if (isCod.equals("0")) {
                relativeLayoutDoorToPay.setVisibility(View.GONE);
            }

            voucherListString = JsonUtils.objectToJson(response.getVoucherList());

            String score = response.getScore();
            // Score "0" skips Integer.valueOf; any other non-integer text throws, and the catch
            // below stops the rest of the setup.
            if ("0".equals(score)) {
                myScore = 0;
                totalAvailableScore = 0;
            } else {
                myScore = Integer.valueOf(score);
                totalAvailableScore = Integer.valueOf(score);
            }

            if (score.equals("0")) {
                relativeLayoutUseScore.setVisibility(View.GONE);
            } else {
                textViewUseScore.setText(totalAvailableScore + "积分可用");
            }

            String balance = response.getBalance();

            // Balance is handled the same way: "0" short-circuits, otherwise both the remaining
            // and the starting balance take the parsed value.
            if ("0".equals(balance)) {
                myBalance = 0;
                totalAvailableBalance = 0;
            } else {
                myBalance = Double.valueOf(balance);
                totalAvailableBalance = Double.valueOf(balance);
            }

            if (!"0".equals(balance)) {
                textViewUseBalance.setText("余额支付(剩余￥" + totalAvailableBalance + "元)");
            }

            scoreEntityList = new ArrayList<ScoreEntity>();
            shoppingBalanceEntityList = new ArrayList<ShoppingBalanceEntity>();
            // Both fields point to the same list object, so addCart and the allocators see the
            // same stores.
            storeInOrderEntityList = response.getCartdetail();
            orderArray = response.getCartdetail();
            // Draws the stores, computes totalPay and needOtherPay and ends the loading state.
            addCart();

            showPayType(response.getPaytypes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null list leaves visibility as it is; otherwise all rows are hidden, then shown per code:
     * 2, 4, 5 and 6 always, 3 only with self-pickup and isCod "1". These are the codes getPayType
     * returns.
     */
    private void showPayType(ArrayList<String> payTypes) {
        View viewBalance = getView(R.id.view_balance);
        View viewAlipay = getView(R.id.view_alipay);
        View viewWechat = getView(R.id.view_wechat);
        View viewUnion = getView(R.id.view_unionPay);
        View viewCash = getView(R.id.view_cashPay);
        if (payTypes != null) {
            viewBalance.setVisibility(View.GONE);
            viewAlipay.setVisibility(View.GONE);
            viewWechat.setVisibility(View.GONE);
            viewUnion.setVisibility(View.GONE);
            viewCash.setVisibility(View.GONE);

            // For example, ["2","6"] in delivery mode leaves only the checkBoxAlipayPay row and
            // the balance row visible.
            for (String type : payTypes) {
                int t = Integer.valueOf(type);
                switch (t) {
                    case 2:
                        viewAlipay.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        if (checkBoxSelfGetView.isSelected()) {
                            if (isCod.equals("1")) {
                                viewCash.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case 4:
                        viewWechat.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        viewUnion.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        viewBalance.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Null store entries are skipped; each store address is followed by a newline.
     */
    private void initPidList(ArrayList<StoreInOrderEntity> cartdetail) {
        pids = new ArrayList<>();
        StringBuilder sb = new StringBuilder("");
        for (StoreInOrderEntity entity : cartdetail) {
            if (entity != null) {
                pids.add(entity.getPid());
                sb.append(entity.getAddress()).append("\n");
            }
        }
        shopAddress = sb.toString();
    }

    /**
     * Creates the order from the cart token, data and province; the JSON is cached as
     * normalOrderJson for later reparses.
     */
    public void createOrder(String token, String json) {

        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("token", token);
        params.put("data", json);
        params.put("province", province);

        HttpRequestHelper.postRequestWithParams(this, UrlData.CREATE_SHOPPING_ORDER, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                normalOrderJson = data;
                parseOrder(data);
            }

            @Override
            public void onFailure(Throwable throwable, String content) {
                super.onFailure(throwable, content);
                // Dismissing here, while isLoadingFinished is false, triggers onDismissListener
                // and ends the screen.
                if (loadDialog != null) {
                    loadDialog.dismiss();
                }
            }
        });
    }

    /**
     * Replaces any previous Cart2 view and recomputes the totals; for example, stores priced 40
     * and 60 with freight 5 and 0 give totalPay 105 for delivery and 100 for self-pickup.
     */
    public void addCart() throws Exception {
        cart2 = new Cart2(activity, storeInOrderEntityList);
        LinearLayout linearLayoutShoppingCart = (LinearLayout) getView(R.id.linearLayout_shoppingCart);
        linearLayoutShoppingCart.removeAllViews();
        linearLayoutShoppingCart.addView(cart2);

        int totalNum = 0;
        totalFreightCharge = 0.0;
        totalPay = 0.0;

        for (int i = 0, size = storeInOrderEntityList.size(); i < size; i++) {
            StoreInOrderEntity entity = storeInOrderEntityList.get(i);
            if (entity != null) {
                totalFreightCharge += Double.valueOf(entity.getFreight());
                totalPay += Double.valueOf(entity.getPrice());
                List<BoughtInOrderEntity> list = storeInOrderEntityList.get(i).getList();
                for (int j = 0; j < list.size(); j++) {
                    totalNum += Integer.valueOf(list.get(j).getNum());
                }
                // Appends; a fresh pidList comes from resetAll before a reparse.
                pidList.add(entity.getPid());
            }
        }

        commonLog.i("运费总额：" + totalFreightCharge);
        commonLog.i("商品加运费总金额：" + totalPay);

        String str = String.format(getResources().getString(R.string.total_num), totalNum);
        textViewTotalNum.setText(str);


        // Freight is charged only for delivery, so it is added after the per-store loop.
        if (!checkBoxSelfGetView.isSelected()) {
            totalPay += totalFreightCharge;
        }

        // No deductions are checked yet, so the whole total is still due.
        needOtherPay = totalPay;
        String buyScore = response.getBuy_score();

        // A nonzero buy_score means the order also costs score, shown as score plus money.
        if (!"".equals(buyScore) && !"0".equals(buyScore)) {
            String html = "合计 <font color='#ff5a5f'> " + response.getBuy_score() + "积分 + ￥" + df.format(totalPay) + "</font>";
            textViewTotalPay.setText(Html.fromHtml(html));
            textViewTotalScore.setText(response.getBuy_score() + "积分 + ");
        } else {
            String html = "合计 <font color='#ff5a5f'> ￥" + df.format(totalPay) + "</font>";
            textViewTotalPay.setText(Html.fromHtml(html));
            textViewTotalScore.setText("");
        }

        textViewActuralPay.setText(yuan + df.format(totalPay));
        textViewNeedOthers.setText(yuan + df.format(totalPay));

        textViewTotalFreightCharge.setText(df.format(totalFreightCharge) + getString(R.string.yuan));
        textViewTotalFreightCharge.setVisibility(View.GONE);

        // Estimates score use without touching myScore; for example, 150 points against one item
        // costing 100 points × 2 with scoreprice 5 uses 100 points for a 5.0 cut.
        String[] results = calScore(totalAvailableScore);

        // No usable score hides the score row.
        if (Double.valueOf(results[0]) == 0) {
            relativeLayoutUseScore.setVisibility(View.GONE);
        } else {
            scoreBalance = Double.valueOf(results[1]);
            textViewUseScore.setText("可用" + results[0] + "积分抵" + df.format(scoreBalance)
                    + "元" + "   总积分：" + totalAvailableScore);
        }
        layoutLoading.setVisibility(View.GONE);
        // Set before the dismiss so onDismissListener does not close the screen.
        isLoadingFinished = true;
        loadDialog.dismiss();
    }

    /**
     * A return of -1 from getPayType means no payment way covers the order, so the submit is
     * abandoned and the guard and dialog reset.
     */
    public void calToSubmit(int type) throws Exception {
        if (getPayType() == -1) {
            commonLog.i("get paytype:" + getPayType());
            ToastUtil.showMessage(context, context.getString(R.string.please_choose_paytype));
            isSubmitting = false;
            loadDialog.dismiss();
        } else {
            // The no-argument allocators consume the myBalance and myScore fields, which
            // initSubmitOrderInfo later reads for the used amounts.
            if (type == 0) {
                commonLog.i("只用余额");
                onlyBalance();
                submit(type);
            } else if (type == 1) {
                commonLog.i("用余额和代金券");
                balanceAndVoucher();
                submit(type);
            } else if (type == 2) {
                commonLog.i("用余额和积分");
                balanceAndScore();
                submit(type);
            } else if (type == 3) {
                commonLog.i("不用积分，不用代金券，不用余额");
                submit(type);
            } else if (type == 4) {
                commonLog.i("只用积分");
                onlyScore();
                submit(type);
            } else if (type == 5) {
                commonLog.i("只用代金券");
                submit(type);
            }
        }
    }


    /**
     * Splits the field myBalance across stores after each store's voucher share; for example,
     * balance 50 against A 40 with voucher 10 and B 60 with voucher 15 pays A 30 and B 20.
     */
    public void balanceAndVoucher() throws JSONException {
        shoppingBalanceEntityList = new ArrayList<ShoppingBalanceEntity>();

        int size = 0;

        List<VoucherUseEntity> voucherUseEntityList = new ArrayList<VoucherUseEntity>();

        if (voucherEntity != null) {
            if (voucherEntity.getType().equals("0")) {
                voucherUseEntityList = voucherUseEntityListCommon;
            } else if (voucherEntity.getType().equals("1")) {
                voucherUseEntityList = voucherUseEntityListForSomeStore;
            } else if (voucherEntity.getType().equals("2")) {
                voucherUseEntityList = voucherUseEntityListForSomeBought;
            }
        }
        size = orderArray.size();

        for (int i = 0; i < size; i++) {
            StoreInOrderEntity orderEntity = orderArray.get(i);
            String deid = orderEntity.getDeid();
            String price = orderEntity.getPrice();
            // Self-pickup uses the store's price, delivery uses payprice.
            if (!checkBoxSelfGetView.isSelected()) {
                price = orderEntity.getPayprice();
            }

            Double p = Double.valueOf(price);

            // Stores are still visited after the balance is used up, and each gets an entry,
            // possibly 0.
            if (myBalance >= 0) {
                Double toAdd;
                Double vP;
                Double needBalancePayInThis = 0.0;
                // null means the voucher does not touch this store, so the full price needs
                // balance.
                Double deidVoucherPay = getVoucherPayForDeid(voucherUseEntityList, deid);
                if (deidVoucherPay != null) {
                    vP = deidVoucherPay;
                    toAdd = p - vP;
                    if (toAdd == 0) {
                        needBalancePayInThis = 0.0;
                    } else {
                        needBalancePayInThis = toAdd;
                    }
                } else {
                    needBalancePayInThis = p;
                }

                ShoppingBalanceEntity entity = new ShoppingBalanceEntity();
                entity.setDeid(deid);

                // A store that is fully covered records the df-formatted need; otherwise it takes
                // what is left and the balance drops to 0.
                if (myBalance >= needBalancePayInThis) {
                    entity.setBalancePay(df.format(needBalancePayInThis) + "");
                    myBalance -= needBalancePayInThis;
                } else {
                    entity.setBalancePay(myBalance + "");
                    myBalance = 0;
                }
                shoppingBalanceEntityList.add(entity);
            }
        }

        // Logging only.
        commonLog.i("使用额验证：" + (totalAvailableVoucher - myVoucher));
        for (int i = 0; i < voucherUseEntityList.size(); i++) {
            if (voucherUseEntityList.get(i) != null) {
                commonLog.i("deid:" + voucherUseEntityList.get(i).getDeid());
                commonLog.i("voucher pay:" + voucherUseEntityList.get(i).getVoucherPay());
            }
        }

        commonLog.i("使用余额验证：" + (totalAvailableBalance - myBalance));

        for (int i = 0; i < shoppingBalanceEntityList.size(); i++) {
            commonLog.i("deid:" + shoppingBalanceEntityList.get(i).getDeid());
            commonLog.i("balance pay:" + shoppingBalanceEntityList.get(i).getBalancePay());
        }
    }

    /**
     * 用余额和代金券
     *
     * @param myBalance
     */
    public String[] balanceAndVoucher(Double myBalance) throws JSONException {

        // Same split as the no-argument version, but the parameter shadows the field, so only the
        // local copy is spent; shoppingBalanceEntityList is still replaced.
        shoppingBalanceEntityList = new ArrayList<ShoppingBalanceEntity>();

        int size = 0;

        List<VoucherUseEntity> voucherUseEntityList = new ArrayList<VoucherUseEntity>();
        if (voucherEntity != null) {
            if (voucherEntity.getType().equals("0")) {
                voucherUseEntityList = voucherUseEntityListCommon;
            } else if (voucherEntity.getType().equals("1")) {
                voucherUseEntityList = voucherUseEntityListForSomeStore;
            } else if (voucherEntity.getType().equals("2")) {
                voucherUseEntityList = voucherUseEntityListForSomeBought;
            }
        }
        size = orderArray.size();

        for (int i = 0; i < size; i++) {
            StoreInOrderEntity orderEntity = orderArray.get(i);
            String deid = orderEntity.getDeid();
            String price = orderEntity.getPrice();
            if (!checkBoxSelfGetView.isSelected()) {
                price = orderEntity.getPayprice();
            }

            Double p = Double.valueOf(price);

            if (myBalance >= 0) {
                Double toAdd;
                Double vP;
                Double needBalancePayInThis = 0.0;
                Double deidVoucherPay = getVoucherPayForDeid(voucherUseEntityList, deid);
                if (deidVoucherPay != null) {
                    vP = deidVoucherPay;
                    toAdd = p - vP;
                    if (toAdd == 0) {
                        needBalancePayInThis = 0.0;
                    } else {
                        needBalancePayInThis = toAdd;
                    }
                } else {
                    needBalancePayInThis = p;
                }
                ShoppingBalanceEntity entity = new ShoppingBalanceEntity();
                entity.setDeid(deid);
                if (myBalance >= needBalancePayInThis) {
                    entity.setBalancePay(needBalancePayInThis + "");
                    myBalance -= needBalancePayInThis;
                } else {
                    entity.setBalancePay(myBalance + "");
                    myBalance = 0.0;
                }
                shoppingBalanceEntityList.add(entity);
            }
        }

        // Sums all voucher shares while logging them; this sum is the second result.
        commonLog.i("使用额验证：" + (totalAvailableVoucher - myVoucher));
        Double voucherPayTotalPay = 0.0;
        for (int i = 0; i < voucherUseEntityList.size(); i++) {
            if (voucherUseEntityList.get(i) != null) {
                commonLog.i("deid:" + voucherUseEntityList.get(i).getDeid());
                commonLog.i("voucher pay:" + voucherUseEntityList.get(i).getVoucherPay());
                voucherPayTotalPay = voucherPayTotalPay + Double.valueOf(voucherUseEntityList.get(i).getVoucherPay());
            }
        }

        commonLog.i("使用余额验证：" + (totalAvailableBalance - myBalance));
        commonLog.i("使用代金券验证：" + voucherPayTotalPay);


        for (int i = 0; i < shoppingBalanceEntityList.size(); i++) {
            commonLog.i("deid:" + shoppingBalanceEntityList.get(i).getDeid());
            commonLog.i("balance pay:" + shoppingBalanceEntityList.get(i).getBalancePay());
        }

        // Used balance is the starting total minus the local remainder; in the example above, 50 −
        // 0 = 50 with a voucher total of 25.
        return new String[]{(df.format(totalAvailableBalance - myBalance)) + "", voucherPayTotalPay + ""};
    }

    /**
     * Simulates score use store by store, in order, and returns {points used, money cut} without
     * recording entities; items with score "0" are skipped.
     */
    public String[] calScore(int myScoreInit) throws JSONException {
        int size = 0;
        Double totalPriceCut = 0.0;
        size = orderArray.size();
        for (int i = 0; i < size; i++) {
            StoreInOrderEntity orderEntity = orderArray.get(i);

            List<BoughtInOrderEntity> boughtInOrderEntityList = orderEntity.getList();

            int scoreSpanInThis = 0;
            Double priceCutInThis = 0.0;
            for (int j = 0; j < boughtInOrderEntityList.size(); j++) {
                BoughtInOrderEntity bought = boughtInOrderEntityList.get(j);
                if (!bought.getScore().equals("0")) {
                    scoreSpanInThis += Integer.valueOf(bought.getScore()) * Integer.valueOf(bought.getNum());
                    priceCutInThis += Double.valueOf(bought.getScoreprice()) * Integer.valueOf(bought.getNum());
                }
            }
            // Once a store cannot be covered in full, items are taken in order; at the first item
            // that overflows, its units are removed one by one until the total fits.
            if (myScoreInit > 0) {
                if (myScoreInit - scoreSpanInThis < 0) {
                    int lastScore = 0;
                    Double lastpriceCut = 0.0;
                    Loop1:
                    for (int k = 0; k < boughtInOrderEntityList.size(); k++) {
                        BoughtInOrderEntity bought = boughtInOrderEntityList.get(k);
                        if (!bought.getScore().equals("0")) {
                            lastScore += Integer.valueOf(bought.getScore()) * Integer.valueOf(bought.getNum());
                            lastpriceCut += Double.valueOf(bought.getScoreprice()) * Integer.valueOf(bought.getNum());

                            // Before this item the running total fit, so removing all of its units
                            // always restores a fitting value; the loop exits by then at the
                            // latest.
                            if (lastScore > myScoreInit) {
                                int num = Integer.valueOf(bought.getNum());
                                while (num > 0) {
                                    num--;
                                    lastScore -= Integer.valueOf(bought.getScore());
                                    lastpriceCut -= Double.valueOf(bought.getScoreprice());
                                    if (myScoreInit >= lastScore) {
                                        break;
                                    }
                                }
                                break Loop1;
                            }
                        }
                    }

                    totalPriceCut += lastpriceCut;
                    // Points left after a partial store can still pay for later stores.
                    myScoreInit -= lastScore;
                } else {
                    if (scoreSpanInThis != 0) {
                        commonLog.i("scoreSpanInThis:" + scoreSpanInThis);
                        commonLog.i("priceCutInThis:" + priceCutInThis);
                        totalPriceCut += priceCutInThis;
                        myScoreInit -= scoreSpanInThis;
                    }
                }
            }
        }
        // totalAvailableScore minus the remainder equals points used only because addCart passes
        // totalAvailableScore as the start.
        return new String[]{(totalAvailableScore - myScoreInit) + "", totalPriceCut + ""};
    }

    /**
     * Spends the field myScore store by store with the same greedy rule as calScore, recording a
     * ScoreEntity per store, then covers each store's price minus its score cut with myBalance.
     */
    public void balanceAndScore() throws JSONException {
        shoppingBalanceEntityList = new ArrayList<ShoppingBalanceEntity>();
        scoreEntityList = new ArrayList<ScoreEntity>();

        int size = 0;
        size = orderArray.size();

        for (int i = 0; i < size; i++) {
            StoreInOrderEntity orderEntity = orderArray.get(i);
            String deid = orderEntity.getDeid();
            String price = orderEntity.getPrice();
            List<BoughtInOrderEntity> boughtInOrderEntityList = orderEntity.getList();
            if (!checkBoxSelfGetView.isSelected()) {
                price = orderEntity.getPayprice();
            }
            int scoreSpanInThis = 0;
            Double priceCutInThis = 0.0;
            ScoreEntity scoreEntity = new ScoreEntity();
            for (int j = 0; j < boughtInOrderEntityList.size(); j++) {
                BoughtInOrderEntity bought = boughtInOrderEntityList.get(j);
                if (!bought.getScore().equals("0")) {
                    scoreSpanInThis += Integer.valueOf(bought.getScore()) * Integer.valueOf(bought.getNum());
                    priceCutInThis += Double.valueOf(bought.getScoreprice()) * Integer.valueOf(bought.getNum());
                }
            }


            Double scorePriceCutBefore = 0.0;

            // Stores are processed in order, so earlier stores get score first.
            if (myScore > 0) {
                if (myScore - scoreSpanInThis < 0) {
                    int lastScore = 0;
                    Double lastpriceCut = 0.0;
                    Loop1:
                    for (int k = 0; k < boughtInOrderEntityList.size(); k++) {
                        BoughtInOrderEntity bought = boughtInOrderEntityList.get(k);
                        if (!bought.getScore().equals("0")) {
                            lastScore += Integer.valueOf(bought.getScore()) * Integer.valueOf(bought.getNum());
                            lastpriceCut += Double.valueOf(bought.getScoreprice()) * Integer.valueOf(bought.getNum());

                            if (lastScore > myScore) {
                                int num = Integer.valueOf(bought.getNum());
                                while (num > 0) {
                                    num--;
                                    lastScore -= Integer.valueOf(bought.getScore());
                                    lastpriceCut -= Double.valueOf(bought.getScoreprice());
                                    if (myScore >= lastScore) {
                                        break;
                                    }
                                }
                                break Loop1;
                            }
                        }
                    }

                    scoreEntity.setDeid(deid);
                    commonLog.i("lastScoreSpan:" + lastScore);
                    commonLog.i("lastPriceCut:" + lastpriceCut);
                    scoreEntity.setScoreSpan(lastScore + "");
                    scoreEntity.setPriceCut(lastpriceCut + "");
                    scoreEntityList.add(scoreEntity);
                    myScore -= lastScore;

                    // The cut just recorded lowers what balance must pay for this store.
                    scorePriceCutBefore = lastpriceCut;
                } else {
                    if (scoreSpanInThis != 0) {
                        scoreEntity.setDeid(deid);
                        commonLog.i("scoreSpanInThis:" + scoreSpanInThis);
                        commonLog.i("priceCutInThis:" + priceCutInThis);
                        scoreEntity.setScoreSpan(scoreSpanInThis + "");
                        scoreEntity.setPriceCut(priceCutInThis + "");
                        scoreEntityList.add(scoreEntity);
                        myScore -= scoreSpanInThis;
                        scorePriceCutBefore = priceCutInThis;
                    }

                }
            }

            // For example, price 50 with a cut of 5 needs 45; with 100 balance left, 45 is taken
            // and 55 stays.
            if (myBalance >= 0) {
                Double toAdd = Double.valueOf(price) - scorePriceCutBefore;
                Double needBalancePayInThis = 0.0;
                if (toAdd == 0) {
                    needBalancePayInThis = 0.0;
                } else {
                    needBalancePayInThis = toAdd;
                }
                ShoppingBalanceEntity entity = new ShoppingBalanceEntity();
                entity.setDeid(deid);
                if (myBalance >= needBalancePayInThis) {
                    entity.setBalancePay(needBalancePayInThis + "");
                    myBalance -= needBalancePayInThis;
                } else {
                    entity.setBalancePay(myBalance + "");
                    myBalance = 0.0;
                }
                shoppingBalanceEntityList.add(entity);
            }
        }

        for (int i = 0; i < scoreEntityList.size(); i++) {
            commonLog.i("deid:" + scoreEntityList.get(i).getDeid());
            commonLog.i("score pay:" + scoreEntityList.get(i).getScoreSpan());
            commonLog.i("price cut:" + scoreEntityList.get(i).getPriceCut());
        }

        for (int i = 0; i < shoppingBalanceEntityList.size(); i++) {
            commonLog.i("deid:" + shoppingBalanceEntityList.get(i).getDeid());
            commonLog.i("balance pay:" + shoppingBalanceEntityList.get(i).getBalancePay());
        }
    }

    /**
     * Parameters shadow the fields, so this version spends local copies and returns {balance used,
     * total score cut} for calCut's logging.
     */
    public String[] balanceAndScore(Double myBalance, int myScore) throws JSONException {

        scoreEntityList = new ArrayList<ScoreEntity>();
        shoppingBalanceEntityList = new ArrayList<ShoppingBalanceEntity>();
        int size = 0;

        size = orderArray.size();

        for (int i = 0; i < size; i++) {
            StoreInOrderEntity orderEntity = orderArray.get(i);
            String deid = orderEntity.getDeid();
            String price = orderEntity.getPrice();

            List<BoughtInOrderEntity> boughtInOrderEntityList = orderEntity.getList();

            int scoreSpanInThis = 0;
            Double priceCutInThis = 0.0;
            ScoreEntity scoreEntity = new ScoreEntity();
            for (int j = 0; j < boughtInOrderEntityList.size(); j++) {
                BoughtInOrderEntity bought = boughtInOrderEntityList.get(j);
                if (!bought.getScore().equals("0")) {
                    scoreSpanInThis += Integer.valueOf(bought.getScore()) * Integer.valueOf(bought.getNum());
                    priceCutInThis += Double.valueOf(bought.getScoreprice()) * Integer.valueOf(bought.getNum());
                }
            }


            Double scorePriceCutBefore = 0.0;

            if (myScore > 0) {
                if (myScore - scoreSpanInThis < 0) {
                    int lastScore = 0;
                    Double lastpriceCut = 0.0;
                    Loop1:
                    for (int k = 0; k < boughtInOrderEntityList.size(); k++) {
                        BoughtInOrderEntity bought = boughtInOrderEntityList.get(k);
                        if (!bought.getScore().equals("0")) {
                            lastScore += Integer.valueOf(bought.getScore()) * Integer.valueOf(bought.getNum());
                            lastpriceCut += Double.valueOf(bought.getScoreprice()) * Integer.valueOf(bought.getNum());

                            if (lastScore > myScore) {
                                int num = Integer.valueOf(bought.getNum());
                                while (num > 0) {
                                    num--;
                                    lastScore -= Integer.valueOf(bought.getScore());
                                    lastpriceCut -= Double.valueOf(bought.getScoreprice());
                                    if (myScore >= lastScore) {
                                        break;
                                    }
                                }
                                break Loop1;
                            }
                        }
                    }

                    scoreEntity.setDeid(deid);

                    commonLog.i("lastScoreSpan:" + lastScore);
                    commonLog.i("lastPriceCut:" + lastpriceCut);
                    scoreEntity.setScoreSpan(lastScore + "");
                    scoreEntity.setPriceCut(lastpriceCut + "");
                    scoreEntityList.add(scoreEntity);
                    myScore -= lastScore;

                    scorePriceCutBefore = lastpriceCut;
                } else {
                    if (scoreSpanInThis != 0) {
                        scoreEntity.setDeid(deid);
                        commonLog.i("scoreSpanInThis:" + scoreSpanInThis);
                        commonLog.i("priceCutInThis:" + priceCutInThis);
                        scoreEntity.setScoreSpan(scoreSpanInThis + "");
                        scoreEntity.setPriceCut(priceCutInThis + "");
                        scoreEntityList.add(scoreEntity);
                        myScore -= scoreSpanInThis;
                        scorePriceCutBefore = priceCutInThis;
                    }

                }
            }

            if (myBalance >= 0) {
                Double toAdd = Double.valueOf(price) - scorePriceCutBefore;
                Double needBalancePayInThis = 0.0;
                if (toAdd == 0) {
                    needBalancePayInThis = 0.0;
                } else {
                    needBalancePayInThis = toAdd;
                }
                ShoppingBalanceEntity entity = new ShoppingBalanceEntity();
                entity.setDeid(deid);
                if (myBalance >= needBalancePayInThis) {
                    entity.setBalancePay(needBalancePayInThis + "");
                    myBalance -= needBalancePayInThis;
                } else {
                    entity.setBalancePay(myBalance + "");
                    myBalance = 0.0;
                }
                shoppingBalanceEntityList.add(entity);
            }
        }

        // The score cut is summed from the entries built above rather than from the running
        // values.
        Double totalScorePriceCut = 0.0;
        for (int i = 0; i < scoreEntityList.size(); i++) {
            commonLog.i("deid:" + scoreEntityList.get(i).getDeid());
            commonLog.i("score pay:" + scoreEntityList.get(i).getScoreSpan());
            commonLog.i("price cut:" + scoreEntityList.get(i).getPriceCut());
            totalScorePriceCut += Double.valueOf(scoreEntityList.get(i).getPriceCut());
        }

        for (int i = 0; i < shoppingBalanceEntityList.size(); i++) {
            commonLog.i("deid:" + shoppingBalanceEntityList.get(i).getDeid());
            commonLog.i("balance pay:" + shoppingBalanceEntityList.get(i).getBalancePay());
        }

        return new String[]{(totalAvailableBalance - myBalance) + "", totalScorePriceCut + ""};
    }

    /**
     * Score only: consumes the field myScore and builds scoreEntityList for submit type 4;
     * initSubmitOrderInfo derives the points used from totalAvailableScore − myScore.
     */
    public void onlyScore() throws JSONException {
        scoreEntityList = new ArrayList<ScoreEntity>();

        int size = 0;

        size = orderArray.size();

        for (int i = 0; i < size; i++) {

            StoreInOrderEntity orderEntity = orderArray.get(i);
            String deid = orderEntity.getDeid();
            List<BoughtInOrderEntity> boughtInOrderEntityList = orderEntity.getList();

            int scoreSpanInThis = 0;
            Double priceCutInThis = 0.0;
            ScoreEntity scoreEntity = new ScoreEntity();
            for (int j = 0; j < boughtInOrderEntityList.size(); j++) {
                BoughtInOrderEntity bought = boughtInOrderEntityList.get(j);
                if (!bought.getScore().equals("0")) {
                    scoreSpanInThis += Integer.valueOf(bought.getScore()) * Integer.valueOf(bought.getNum());
                    priceCutInThis += Double.valueOf(bought.getScoreprice()) * Integer.valueOf(bought.getNum());
                }
            }

            if (myScore > 0) {
                if (myScore - scoreSpanInThis < 0) {
                    int lastScore = 0;
                    Double lastpriceCut = 0.0;
                    Loop1:
                    for (int k = 0; k < boughtInOrderEntityList.size(); k++) {
                        BoughtInOrderEntity bought = boughtInOrderEntityList.get(k);
                        if (!bought.getScore().equals("0")) {
                            lastScore += Integer.valueOf(bought.getScore()) * Integer.valueOf(bought.getNum());
                            lastpriceCut += Double.valueOf(bought.getScoreprice()) * Integer.valueOf(bought.getNum());

                            if (lastScore > myScore) {
                                int num = Integer.valueOf(bought.getNum());
                                while (num > 0) {
                                    num--;
                                    lastScore -= Integer.valueOf(bought.getScore());
                                    lastpriceCut -= Double.valueOf(bought.getScoreprice());
                                    if (myScore >= lastScore) {
                                        break;
                                    }
                                }
                                break Loop1;
                            }
                        }
                    }

                    scoreEntity.setDeid(deid);
                    commonLog.i("lastScoreSpan:" + lastScore);
                    commonLog.i("lastPriceCut:" + lastpriceCut);
                    scoreEntity.setScoreSpan(lastScore + "");
                    scoreEntity.setPriceCut(lastpriceCut + "");
                    scoreEntityList.add(scoreEntity);
                    myScore -= lastScore;
                } else {
                    if (scoreSpanInThis != 0) {
                        scoreEntity.setDeid(deid);
                        commonLog.i("scoreSpanInThis:" + scoreSpanInThis);
                        commonLog.i("priceCutInThis:" + priceCutInThis);
                        scoreEntity.setScoreSpan(scoreSpanInThis + "");
                        scoreEntity.setPriceCut(priceCutInThis + "");
                        scoreEntityList.add(scoreEntity);
                        myScore -= scoreSpanInThis;
                    }

                }
            }
        }

        for (int i = 0; i < scoreEntityList.size(); i++) {
            commonLog.i("deid:" + scoreEntityList.get(i).getDeid());
            commonLog.i("score pay:" + scoreEntityList.get(i).getScoreSpan());
            commonLog.i("price cut:" + scoreEntityList.get(i).getPriceCut());
        }
    }

    /**
     * Local-copy version used by calCut; returns the total money cut, for example 5.0 when one
     * unit of a 5-yuan scoreprice item is covered.
     */
    public Double onlyScore(int myScore) throws JSONException {

        scoreEntityList = new ArrayList<ScoreEntity>();
        int size = 0;

        size = orderArray.size();

        for (int i = 0; i < size; i++) {

            StoreInOrderEntity orderEntity = orderArray.get(i);

            String deid = orderEntity.getDeid();

            List<BoughtInOrderEntity> boughtInOrderEntityList = orderEntity.getList();

            int scoreSpanInThis = 0;
            Double priceCutInThis = 0.0;
            ScoreEntity scoreEntity = new ScoreEntity();
            for (int j = 0; j < boughtInOrderEntityList.size(); j++) {
                BoughtInOrderEntity bought = boughtInOrderEntityList.get(j);
                if (!bought.getScore().equals("0")) {
                    scoreSpanInThis += Integer.valueOf(bought.getScore()) * Integer.valueOf(bought.getNum());
                    priceCutInThis += Double.valueOf(bought.getScoreprice()) * Integer.valueOf(bought.getNum());
                }
            }

            if (myScore > 0) {
                if (myScore - scoreSpanInThis < 0) {
                    int lastScore = 0;
                    Double lastpriceCut = 0.0;
                    Loop1:
                    for (int k = 0; k < boughtInOrderEntityList.size(); k++) {
                        BoughtInOrderEntity bought = boughtInOrderEntityList.get(k);
                        if (!bought.getScore().equals("0")) {
                            lastScore += Integer.valueOf(bought.getScore()) * Integer.valueOf(bought.getNum());
                            lastpriceCut += Double.valueOf(bought.getScoreprice()) * Integer.valueOf(bought.getNum());

                            if (lastScore > myScore) {
                                int num = Integer.valueOf(bought.getNum());
                                while (num > 0) {
                                    num--;
                                    lastScore -= Integer.valueOf(bought.getScore());
                                    lastpriceCut -= Double.valueOf(bought.getScoreprice());
                                    if (myScore >= lastScore) {
                                        break;
                                    }
                                }
                                break Loop1;
                            }
                        }
                    }

                    scoreEntity.setDeid(deid);
                    commonLog.i("lastScoreSpan:" + lastScore);
                    commonLog.i("lastPriceCut:" + lastpriceCut);
                    scoreEntity.setScoreSpan(lastScore + "");
                    scoreEntity.setPriceCut(lastpriceCut + "");
                    scoreEntityList.add(scoreEntity);
                    myScore -= lastScore;
                } else {
                    if (scoreSpanInThis != 0) {
                        scoreEntity.setDeid(deid);
                        commonLog.i("scoreSpanInThis:" + scoreSpanInThis);
                        commonLog.i("priceCutInThis:" + priceCutInThis);
                        scoreEntity.setScoreSpan(scoreSpanInThis + "");
                        scoreEntity.setPriceCut(priceCutInThis + "");
                        scoreEntityList.add(scoreEntity);
                        myScore -= scoreSpanInThis;
                    }

                }
            }
        }

        Double totalPriceCut = 0.0;
        for (int i = 0; i < scoreEntityList.size(); i++) {
            commonLog.i("deid:" + scoreEntityList.get(i).getDeid());
            commonLog.i("score pay:" + scoreEntityList.get(i).getScoreSpan());
            commonLog.i("price cut:" + scoreEntityList.get(i).getPriceCut());
            totalPriceCut += Double.valueOf(scoreEntityList.get(i).getPriceCut());
        }

        return totalPriceCut;
    }

    /**
     * Pays stores in order from the field myBalance; for example, 70 against 40 and 60 pays 40,
     * then the remaining 30, and later stores get no entry at all.
     */
    public void onlyBalance() throws Exception {
        shoppingBalanceEntityList = new ArrayList<ShoppingBalanceEntity>();

        int size = 0;

        size = orderArray.size();

        for (int i = 0; i < size; i++) {
            StoreInOrderEntity orderEntity = orderArray.get(i);

            String deid = orderEntity.getDeid();
            String price = orderEntity.getPrice();

            if (!checkBoxSelfGetView.isSelected()) {
                price = orderEntity.getPayprice();
            }

            if (myBalance > 0) {
                if (myBalance - Double.valueOf(price) >= 0) {
                    ShoppingBalanceEntity entity = new ShoppingBalanceEntity();
                    entity.setDeid(deid);
                    // A fully covered store records its price text unchanged.
                    entity.setBalancePay(price);
                    shoppingBalanceEntityList.add(entity);
                    myBalance = myBalance - Double.valueOf(price);
                } else {
                    ShoppingBalanceEntity entity = new ShoppingBalanceEntity();
                    entity.setDeid(deid);
                    entity.setBalancePay(myBalance + "");
                    shoppingBalanceEntityList.add(entity);
                    myBalance = 0;
                }
            }
        }
        for (int i = 0; i < shoppingBalanceEntityList.size(); i++) {
            commonLog.i("deid:" + shoppingBalanceEntityList.get(i).getDeid());
            commonLog.i("balance pay:" + shoppingBalanceEntityList.get(i).getBalancePay());
        }
    }

    /**
     * Only stores the balance fully covers get an entry; a store it cannot cover is skipped and
     * later stores are still tried.
     */
    public Double onlyBalance(Double myBalance) throws JSONException {

        shoppingBalanceEntityList = new ArrayList<ShoppingBalanceEntity>();

        int size = 0;

        size = orderArray.size();

        for (int i = 0; i < size; i++) {
            StoreInOrderEntity orderEntity = orderArray.get(i);

            String deid = orderEntity.getDeid();

            String price = orderEntity.getPrice();

            if (myBalance > 0) {
                if (myBalance - Double.valueOf(price) >= 0) {
                    ShoppingBalanceEntity entity = new ShoppingBalanceEntity();
                    entity.setDeid(deid);
                    entity.setBalancePay(price);
                    shoppingBalanceEntityList.add(entity);
                    myBalance = myBalance - Double.valueOf(price);
                }
            }
        }

        for (int i = 0; i < shoppingBalanceEntityList.size(); i++) {
            commonLog.i("deid:" + shoppingBalanceEntityList.get(i).getDeid());
            commonLog.i("balance pay:" + shoppingBalanceEntityList.get(i).getBalancePay());
        }

        return totalAvailableBalance + myBalance;
    }

    /**
     * Posts the order update; data is the plain JSON, and token is the same JSON passed through
     * CryptoUtils.encrypt, then RsaUtils with the key resource, then URI-encoded.
     */
    public void submit(int type) throws Exception {
        InfoUpdateOrder infoUpdateOrder = initSubmitOrderInfo(type);
        String json = JsonUtils.objectToJson(infoUpdateOrder);

        String token = CryptoUtils.encrypt(JsonUtils.objectToJson(infoUpdateOrder));
        String key = getString(R.string.rsa_public_key);
        token = RsaUtils.encryptWithPublicKey(key, token);
        token = Uri.encode(token);

        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("data", json);
        params.put("token", token);

        HttpRequestHelper.postRequestWithParams(this, UrlData.UPDATE_SHOPPING_ORDER, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    // Cleared before parsing so the user can submit again whatever the outcome.
                    isSubmitting = false;
                    LeGouOrderPayResponseEntity response = LeGouOrderPayResponseEntity.getInstance(data);
                    if (response == null || !"0".equals(response.getStatus())) {
                        showDialog("消息", response.getMsg(), false);
                        return;
                    }

                    // Status "0" hands the returned trade number and fee to the chosen payment
                    // route.
                    toPayOrder(response);

                } catch (Exception e) {
                    // A failure while routing to payment still sends the user on to the order
                    // list.
                    showDialog("消息", "下单失败", true);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable throwable, String content) {
                super.onFailure(throwable, content);
                isSubmitting = false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the loading dialog always
                // closes here.
                loadDialog.dismiss();
            }
        });
    }

    /**
     * Filled only from the password dialog, and sent only when balance is used.
     */
    private String payPassword = "";

    /**
     * Without a pay password, tapping the right button opens SetPayPasswordActivity; otherwise a
     * password dialog appears whose confirm tag 2 submits only an entry of exactly 6 characters.
     */
    private void showPayPasswordDialog() {
        boolean isSetPayPwd = "1".equals(pref.getPreferenceString("is_set_pay_pwd"));
        if (!isSetPayPwd) {
            if (builder == null) {
                builder = new DialogBuilder(activity);
            }
            builder.setTitle(R.string.pay_pwd_hint);
            builder.setMessage(R.string.pay_pwd_message);
            builder.setButtons(R.string.cancel, R.string.setting, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (MessageDialog.RIGHT_BUTTON == which) {
                        Intent intent = new Intent(activity, SetPayPasswordActivity.class);
                        intent.putExtra("flag", "setPayPwd");
                        startActivity(intent);
                    }
                }
            });
            builder.create().show();
        } else {
            if (passwordDialogBuilder == null) {
                passwordDialogBuilder = new PayPasswordDialogBuilder(activity);
            }
            passwordDialogBuilder.setTitle("请输入支付密码");
            passwordDialogBuilder.setButtons(R.string.cancel, R.string.confirm, new PayPasswordDialogBuilder.DialogEditTextListener() {
                @Override
                public void onClick(Dialog dialog, int buttonTag, String editStr) {
                    if (buttonTag == 2) {
                        if (editStr.length() != 6) {
                            ToastUtil.showCustomToast(activity, "您输入的支付密码格式不正确", 0);
                        } else {
                            payPassword = editStr;
                            commitOrder();
                        }
                    }
                }
            });

            passwordDialogBuilder.create().show();

            // The keyboard is raised one second after the dialog is shown, through a lazily
            // created Handler.
            if (handler == null) {
                handler = new Handler();
            }

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SecurityPasswordEditText d = passwordDialogBuilder.getPasswordView();
                    CommonUtil.handSoftInputState(activity, d.mEditText, true);
                }
            }, 1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Still true on return means no pay result broadcast arrived after the payment started for
        // type 2, so failure is reported and the user is sent to the order list.
        if (isToPaying) {
            showDialog("消息", "支付失败", true);
        }
        isActivityResume = true;
    }

    /**
     * Routes by getPayType at the time of the response: 2, 4 and 5 start external payments, 3 is
     * cash on delivery, 6 means balance paid all, 7 means voucher or balance left nothing due.
     */
    private void toPayOrder(LeGouOrderPayResponseEntity response) throws Exception {
        if (response != null) {
            String pid = response.getWIDout_trade_no();
            String orderPrice = response.getWIDtotal_fee();
            OrderPayTypeUtil payUtil = new OrderPayTypeUtil(this);
            switch (getPayType()) {
                case 2:
                    isToPaying = true;
                    payUtil.toAlipayPay2(pid, "小区快送", "小区快送", Double.valueOf(orderPrice));
                    break;
                case 3:
                    showDialog("下单成功", "您可以在我的订单中查看订单信息", true);
                    break;
                case 4:
                    payUtil.toWeChatPay(orderPrice, pid, "小区快送", false);
                    break;
                case 5:
                    payUtil.toUnionPay(orderPrice, pid, "小区快送");
                    break;
                case 6:
                    showPayDialog();
                    break;
                case 7:
                    showDialog("支付成功", "您可以在我的订单中查看订单信息", true);
                    break;
                default:
                    showDialog("下单成功", "您可以在我的订单中查看订单信息", true);
                    break;
            }
        }
    }

    private void sendPayBrocast(boolean isSuccess) {
        Intent intent = new Intent("com.obtain.order.pay.back");
        intent.putExtra("success", isSuccess);
        sendBroadcast(intent);
        finish();
    }

    /**
     * Builds one StoreUpdateOrder per non-null store with fields set by type, then the order
     * header; broadcasts "com.dratavex.update" before anything else.
     */
    private InfoUpdateOrder initSubmitOrderInfo(int type) throws Exception {
        sendBroadcast(new Intent("com.dratavex.update"));
        List<StoreUpdateOrder> storeUpdateOrderList = new ArrayList<StoreUpdateOrder>();
        InfoUpdateOrder infoUpdateOrder;

        // Stays null without a voucher, which the voucher loops below check for.
        List<VoucherUseEntity> voucherUseEntityList = null;
        if (voucherEntity != null) {
            if (voucherEntity.getType().equals("0")) {
                voucherUseEntityList = voucherUseEntityListCommon;
            } else if (voucherEntity.getType().equals("1")) {
                voucherUseEntityList = voucherUseEntityListForSomeStore;
            } else if (voucherEntity.getType().equals("2")) {
                voucherUseEntityList = voucherUseEntityListForSomeBought;
            }
        }

        for (int i = 0, size = storeInOrderEntityList.size(); i < size; i++) {
            StoreInOrderEntity storeInOrderEntity = storeInOrderEntityList.get(i);
            if (storeInOrderEntity != null) {
                StoreUpdateOrder storeUpdateOrder = new StoreUpdateOrder();
                String buyScore = getStoreUpdateOrderBuyScore(storeInOrderEntity.getList());
                storeUpdateOrder.setBuy_score(buyScore);
                if (type == 0) {
                    String balanceSpanInThis = "";
                    // If a deid appears twice, the last balance entry wins, while voucher shares
                    // for one deid are summed.
                    for (ShoppingBalanceEntity e : shoppingBalanceEntityList) {
                        if (storeInOrderEntity.getDeid().equals(e.getDeid())) {
                            balanceSpanInThis = e.getBalancePay();
                        }
                    }
                    storeUpdateOrder.setScore("");
                    storeUpdateOrder.setScoreprice("");
                    storeUpdateOrder.setVoucher("");
                    storeUpdateOrder.setVoucherprice("");
                    storeUpdateOrder.setMy_voucher("0");
                    storeUpdateOrder.setBalance(balanceSpanInThis);
                    storeUpdateOrder.setDeid(storeInOrderEntity.getDeid());
                    storeUpdateOrder.setPid(storeInOrderEntity.getPid());
                    storeUpdateOrderList.add(storeUpdateOrder);
                } else if (type == 1) {
                    String balanceSpanInThis = "";
                    for (int k = 0; k < shoppingBalanceEntityList.size(); k++) {
                        if (storeInOrderEntity.getDeid().equals(shoppingBalanceEntityList.get(k).getDeid())) {
                            balanceSpanInThis = shoppingBalanceEntityList.get(k).getBalancePay();
                        }
                    }
                    String voucherSpanInThis = "0";
                    if (voucherUseEntityList != null) {
                        for (int k = 0; k < voucherUseEntityList.size(); k++) {
                            if (voucherUseEntityList.get(k) != null && storeInOrderEntity.getDeid().equals(voucherUseEntityList.get(k).getDeid())) {
                                // Voucher shares are added as doubles and kept as text, for
                                // example "0" + 10 + 5 gives "15.0", then formatted with df when
                                // stored.
                                voucherSpanInThis = Double.valueOf(voucherSpanInThis) + Double.valueOf(voucherUseEntityList.get(k).getVoucherPay()) + "";
                            }
                        }
                    }
                    storeUpdateOrder.setScore("");
                    storeUpdateOrder.setScoreprice("");
                    storeUpdateOrder.setVoucher(voucherEntity.getVid());
                    storeUpdateOrder.setVoucherprice(df.format(Double.valueOf(voucherSpanInThis)));
                    storeUpdateOrder.setMy_voucher(voucherEntity.getMy_voucher());
                    storeUpdateOrder.setBalance(balanceSpanInThis);
                    storeUpdateOrder.setDeid(storeInOrderEntity.getDeid());
                    storeUpdateOrder.setPid(storeInOrderEntity.getPid());
                    storeUpdateOrderList.add(storeUpdateOrder);
                } else if (type == 2) {
                    String balanceSpanInThis = "";
                    for (int k = 0; k < shoppingBalanceEntityList.size(); k++) {
                        if (storeInOrderEntity.getDeid().equals(shoppingBalanceEntityList.get(k).getDeid())) {
                            balanceSpanInThis = shoppingBalanceEntityList.get(k).getBalancePay();
                        }
                    }
                    String scoreSpanInThis = "";
                    String priceCutInThis = "";
                    for (int k = 0; k < scoreEntityList.size(); k++) {
                        if (storeInOrderEntity.getDeid().equals(scoreEntityList.get(k).getDeid())) {
                            scoreSpanInThis = scoreEntityList.get(k).getScoreSpan();
                            priceCutInThis = scoreEntityList.get(k).getPriceCut();
                        }
                    }
                    storeUpdateOrder.setScore(scoreSpanInThis);
                    storeUpdateOrder.setScoreprice(priceCutInThis);
                    storeUpdateOrder.setVoucher("");
                    storeUpdateOrder.setVoucherprice("");
                    storeUpdateOrder.setMy_voucher("0");
                    storeUpdateOrder.setBalance(balanceSpanInThis);
                    storeUpdateOrder.setDeid(storeInOrderEntity.getDeid());
                    storeUpdateOrder.setPid(storeInOrderEntity.getPid());
                    storeUpdateOrderList.add(storeUpdateOrder);
                } else if (type == 3) {
                    storeUpdateOrder.setScore("");
                    storeUpdateOrder.setScoreprice("");
                    storeUpdateOrder.setVoucher("");
                    storeUpdateOrder.setVoucherprice("");
                    storeUpdateOrder.setMy_voucher("0");
                    storeUpdateOrder.setBalance("");
                    storeUpdateOrder.setDeid(storeInOrderEntity.getDeid());
                    storeUpdateOrder.setPid(storeInOrderEntity.getPid());
                    storeUpdateOrderList.add(storeUpdateOrder);
                } else if (type == 4) {
                    String scoreSpanInThis = "";
                    String priceCutInThis = "";
                    for (int k = 0; k < scoreEntityList.size(); k++) {
                        if (storeInOrderEntity.getDeid().equals(scoreEntityList.get(k).getDeid())) {
                            scoreSpanInThis = scoreEntityList.get(k).getScoreSpan();
                            priceCutInThis = scoreEntityList.get(k).getPriceCut();
                        }
                    }
                    storeUpdateOrder.setScore(scoreSpanInThis);
                    storeUpdateOrder.setScoreprice(priceCutInThis);
                    storeUpdateOrder.setVoucher("");
                    storeUpdateOrder.setVoucherprice("");
                    storeUpdateOrder.setMy_voucher("0");
                    storeUpdateOrder.setBalance("");
                    storeUpdateOrder.setDeid(storeInOrderEntity.getDeid());
                    storeUpdateOrder.setPid(storeInOrderEntity.getPid());
                    storeUpdateOrderList.add(storeUpdateOrder);
                } else if (type == 5) {
                    // Without a voucher, type 5 adds no store entries.
                    if (voucherEntity != null) {
                        String voucherSpanInThis = "0";
                        if (voucherUseEntityList != null) {
                            for (int k = 0; k < voucherUseEntityList.size(); k++) {
                                if (voucherUseEntityList.get(k) != null && storeInOrderEntity.getDeid().equals(voucherUseEntityList.get(k).getDeid())) {
                                    voucherSpanInThis = Double.valueOf(voucherSpanInThis) + Double.valueOf(voucherUseEntityList.get(k).getVoucherPay()) + "";
                                }
                            }
                        }
                        storeUpdateOrder.setScore("");
                        storeUpdateOrder.setScoreprice("");
                        storeUpdateOrder.setVoucher(voucherEntity.getVid());
                        storeUpdateOrder.setVoucherprice(df.format(Double.valueOf(voucherSpanInThis)));
                        storeUpdateOrder.setMy_voucher(voucherEntity.getMy_voucher());
                        storeUpdateOrder.setBalance("");
                        storeUpdateOrder.setDeid(storeInOrderEntity.getDeid());
                        storeUpdateOrder.setPid(storeInOrderEntity.getPid());
                        storeUpdateOrderList.add(storeUpdateOrder);
                    }
                }
            }
        }

        infoUpdateOrder = new InfoUpdateOrder();
        if (response != null) {
            infoUpdateOrder.setTotal_score(response.getBuy_score());
        }

        // Self-pickup sends the user id as phone, the to-store consignee as name and an empty
        // address.
        if (checkBoxSelfGetView.isSelected()) {
            infoUpdateOrder.setIs_self("1");
            infoUpdateOrder.setPhone(pref.getUserId());
            infoUpdateOrder.setName(pref.getToStoreConsignee());
            infoUpdateOrder.setAddress("");
        } else {
            infoUpdateOrder.setIs_self("0");
            infoUpdateOrder.setPhone(pref.getPhone());
            infoUpdateOrder.setName(pref.getConsignee());
            String address = pref.getAddress();
            String province = pref.getPreferenceString("shopping_province");
            String city = pref.getPreferenceString("shopping_city");
            String area = pref.getPreferenceString("shopping_area");
            // When province and city are the same text, the province is left out, so the region is
            // not repeated in the address.
            if (province != null && city != null && province.equals(city)) {
                infoUpdateOrder.setAddress(city + area + address);
            } else {
                infoUpdateOrder.setAddress(province + city + area + address);
            }
        }

        infoUpdateOrder.setEid("" + pref.getEid());
        infoUpdateOrder.setMid("" + pref.getMid());
        infoUpdateOrder.setPaytype(getPayType() + "");
        commonLog.i("支付类型：" + getPayType());
        // The header's balance is the sum of the per-store balance strings built above.
        if (checkBoxUseBalance.isChecked()) {
            useBalance = getPayBalance(storeUpdateOrderList);
            infoUpdateOrder.setBalance(df.format(useBalance));
        } else {
            infoUpdateOrder.setBalance("0");
        }

        // Points used are totalAvailableScore − myScore, which relies on a no-argument score
        // allocator having run; no points used sends an empty string.
        if ((totalAvailableScore - myScore) == 0) {
            infoUpdateOrder.setScore("");
        } else {
            infoUpdateOrder.setScore((totalAvailableScore - myScore) + "");
        }

        // The voucher amount used is its face price minus the leftover in myVoucher; for example,
        // 30 with 5 left sends "25".
        if ((type == 1 || type == 5) && voucherEntity != null) {
            infoUpdateOrder.setVoucher(voucherEntity.getVid());
            infoUpdateOrder.setVoucherprice("" + df.format(Double.valueOf(voucherEntity.getPrice()) - myVoucher));
        } else {
            infoUpdateOrder.setVoucher("");
            infoUpdateOrder.setVoucherprice("");
        }

        infoUpdateOrder.setList(storeUpdateOrderList);
        if (checkBoxUseBalance.isChecked()) {
            infoUpdateOrder.setPaypwd(payPassword);
        }
        return infoUpdateOrder;
    }

    /**
     * Returns null when no entry matches, so callers can tell "no voucher here" from 0; several
     * entries for one store are summed, for example 3 and 4 give 7.0.
     */
    private Double getVoucherPayForDeid(List<VoucherUseEntity> list, String deid) {
        Double pay = null;
        for (VoucherUseEntity v : list) {
            if (v != null && deid != null && deid.equals(v.getDeid())) {
                pay = (pay == null ? 0.0 : pay) + Double.valueOf(v.getVoucherPay());
            }
        }
        return pay;
    }

    private double getPayBalance(List<StoreUpdateOrder> storeUpdateOrderList) {
        double payBalance = 0.0;
        for (StoreUpdateOrder order : storeUpdateOrderList) {
            payBalance += Double.valueOf(order.getBalance());
        }
        return payBalance;
    }

    /**
     * Adds each item's buy_score, without multiplying by quantity; a null list counts as "0".
     */
    private String getStoreUpdateOrderBuyScore(List<BoughtInOrderEntity> list) {
        String buyScore;
        if (list == null) {
            buyScore = "0";
        } else {
            int totalScore = 0;
            for (BoughtInOrderEntity entity : list) {
                if (entity != null) {
                    totalScore += Integer.valueOf(entity.getBuy_score());
                }
            }
            buyScore = totalScore + "";
        }
        return buyScore;
    }

    /**
     * Makes the pay boxes single-choice; unchecking the previous box fires the listener with flag
     * false, which only recalculates.
     */
    public void setPayType(CompoundButton view) {
        if (lastView == null) {
            lastView = view;
        } else {
            if (lastView != view) {
                lastView.setChecked(false);
            }
            lastView = view;
        }
    }

    /**
     * External boxes win in the order 2, 4, 5, 3; otherwise balance alone gives 6, balance with
     * score 6, balance with voucher 7, voucher alone with nothing due 7, and every other case
     * gives -1.
     */
    public int getPayType() throws Exception {
        int i = -1;
        if (checkBoxAlipayPay.isChecked()) {
            return 2;
        } else if (checkBoxWechatPay.isChecked()) {
            return 4;
        } else if (checkBoxUnionPay.isChecked()) {
            return 5;
        } else if (checkBoxCashPay.isChecked()) {
            return 3;
        } else if (!checkBoxUseBalance.isChecked() || checkBoxUseVoucher.isChecked() || checkBoxUseScore.isChecked()) {
            if (!checkBoxUseBalance.isChecked() && checkBoxUseVoucher.isChecked()) {
                if (needOtherPay == 0.0) {
                    return 7;
                }
            } else if (checkBoxUseBalance.isChecked() && checkBoxUseVoucher.isChecked()) {
                return 7;
            } else if (checkBoxUseBalance.isChecked() && checkBoxUseScore.isChecked()) {
                return 6;
            }
        } else {
            i = 6;
        }
        return i;
    }

    /**
     * Index 1 finishes the screen; any other button opens EstateSendPayActivity with the trade
     * number, the fee parsed as a double and the pay type.
     */
    public void showDialog(String pid, String fee, int payType) {
        DialogBuilder builder = new DialogBuilder(context);
        builder.setCancelable(false);
        builder.setTitle("下单成功");
        builder.setMessage("您可以在我的订单中查看订单信息");
        String sureMsg = "去支付";
        String cancelMsg = "稍后";
        builder.setButtons(cancelMsg, sureMsg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i == 1) {
                    finish();
                } else {
                    commonLog.i("pay type:" + payType);
                    Intent intent = new Intent(context, EstateSendPayActivity.class);
                    intent.putExtra("pid", pid);
                    intent.putExtra("total_fee", Double.parseDouble(fee));
                    intent.putExtra("payType", payType);
                    intent.putExtra("type", "小区快送");
                    startActivityForResult(intent, 0);
                }
            }
        });
        builder.create().show();
    }

    /**
     * Non-cancelable; when isForwardOrderDetail is true, the button opens the order list and ends
     * this screen, otherwise it only closes the dialog.
     */
    public void showDialog(String title, String msg, final boolean isForwardOrderDetail) {
        DialogBuilder builder = new DialogBuilder(this);
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(msg);

        builder.setOneButton(context.getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                if (isForwardOrderDetail) {
                    Intent intent = new Intent(activity, ShoppingOrderActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        builder.create().show();
    }

    /**
     * Reports the pay result from flag, and its only button ends the screen.
     */
    public void showDialog(boolean flag) {
        DialogBuilder builder = new DialogBuilder(this);
        builder.setCancelable(false);
        builder.setTitle(context.getString(R.string.title_tip));
        if (flag) {
            builder.setMessage(context.getString(R.string.pay_success));
        } else {
            builder.setMessage(context.getString(R.string.pay_failed));
        }
        builder.setOneButton(context.getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * For delivery, the freight check is rerun with the new province, and it reparses the whole
     * order; for self-pickup only the contact text changes.
     */
    protected void afterSelectAddress() {
        String name;
        String phone;
        String address;
        if (!checkBoxSelfGetView.isSelected()) {
            province = pref.getPreferenceString("shopping_province");
            isCheckFreightAfterSelectAddress(new OrderFreightCheckEntity(province, pids, "" + pref.getMid()));
        }
        if (checkBoxSelfGetView.isSelected()) {
            if (!pref.getToStoreConsignee().equals("")) {
                textViewAddressMsg.setText(pref.getToStoreConsignee() + "\n" + pref.getToStorePhone());
            } else {
                textViewAddressMsg.setHint(R.string.please_choose_contact);
            }
        } else {
            if (!pref.getAddress().equals("")) {
                name = pref.getConsignee();
                phone = pref.getPhone();
                address = pref.getAddress();
                String province = pref.getPreferenceString("shopping_province");
                String city = pref.getPreferenceString("shopping_city");
                String area = pref.getPreferenceString("shopping_area");
                if (province != null && city != null && province.equals(city)) {
                    textViewAddressMsg.setText(name + "\n" + phone + "\n" + city + area + address);
                } else {
                    textViewAddressMsg.setText(name + "\n" + phone + "\n" + province + city + area + address);
                }
            } else {
                textViewAddressMsg.setHint(R.string.no_address_msg);
            }
        }
    }

    /**
     * Dispatches on resultCode: 1 is a chosen voucher, CODE_SELECT_ADDRESS is an address change.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        commonLog.i("onActivityResult");
        VoucherEntity voucherEntity;
        switch (resultCode) {
            case 1:

                if (data != null) {
                    voucherEntity = (VoucherEntity) data.getSerializableExtra("voucher");
                    commonLog.i("验证成功：" + voucherEntity.getPrice());
                    // Both fields start at the face price, because initSelectVoucher splits from
                    // myVoucher; for example, a 30-yuan voucher with 25 allocated leaves myVoucher
                    // at 5.
                    myVoucher = Double.valueOf(voucherEntity.getPrice());
                    totalAvailableVoucher = Double.valueOf(voucherEntity.getPrice());
                    initSelectVoucher(voucherEntity);
                    textViewUseVoucher.setText(voucherEntity.getPrice() + "元代金券可用");
                    imageViewToCheckVoucher.setVisibility(View.GONE);
                    checkBoxUseVoucher.setVisibility(View.VISIBLE);
                    textViewVoucherPrice.setVisibility(View.VISIBLE);
                    textViewVoucherPrice.setText("￥" + df.format(myVoucher));
                    // Checked last so the listener's calCut runs on the finished split.
                    checkBoxUseVoucher.setChecked(true);
                }
                break;
            case CODE_SELECT_ADDRESS:
                afterSelectAddress();
                break;
        }

        if (data != null) {
            commonLog.i("onActivityResultFinish");
        }
    }

    /**
     * Stores the voucher in the field, since onActivityResult's local of the same name does not,
     * then splits it by type: "0" all stores, "1" listed stores, "2" listed items.
     */
    private void initSelectVoucher(VoucherEntity voucherEntity) {
        if (voucherEntity != null) {
            this.voucherEntity = voucherEntity;
            if (voucherEntity.getType().equals("0")) {
                commonLog.i("计算通用代金券");
                onCommonVoucher();
            } else if (voucherEntity.getType().equals("1")) {
                commonLog.i("计算商家代金券");
                onStoreVoucher(voucherEntity.getList());
            } else if (voucherEntity.getType().equals("2")) {
                commonLog.i("计算商品代金券");
                onBoughtVoucher(voucherEntity.getList());
            }
        }
    }

    /**
     * Caps the voucher at totalPay and splits it by each store's share of totalPay; for example,
     * 30 against stores 40 and 60 out of 100 gives 12 and 18.
     */
    public double onCommonVoucher() {
        voucherUseEntityListCommon = new ArrayList<VoucherUseEntity>();
        double totalVoucher;

        if (myVoucher >= totalPay) {
            totalVoucher = totalPay;
        } else {
            totalVoucher = myVoucher;
        }

        commonLog.i("预计使用代金券：" + totalVoucher);

        int size = 0;

        size = orderArray.size();

        Double totalUse = 0.0;


        for (int i = 0; i < size; i++) {
            try {
                StoreInOrderEntity orderEntity = orderArray.get(i);
                String deid = orderEntity.getDeid();
                double payPrice = Double.valueOf(orderEntity.getPayprice());
                // Self-pickup shares are based on price, delivery shares on payprice.
                if (checkBoxSelfGetView.isSelected()) {
                    payPrice = Double.valueOf(orderEntity.getPrice());
                }

                double shopVoucher;

                // 按各店铺金额占比分摊代金券
                shopVoucher = payPrice / totalPay * totalVoucher;

                VoucherUseEntity entity = new VoucherUseEntity();
                entity.setDeid(deid);
                entity.setVoucherPay(shopVoucher + "");
                voucherUseEntityListCommon.add(entity);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < voucherUseEntityListCommon.size(); i++) {
            if (voucherUseEntityListCommon.get(i) != null) {
                commonLog.i("店铺：" + voucherUseEntityListCommon.get(i).getDeid());
                commonLog.i("金额：" + voucherUseEntityListCommon.get(i).getVoucherPay());
                totalUse += Double.valueOf(voucherUseEntityListCommon.get(i).getVoucherPay());
            }
        }

        commonLog.i("list size:" + voucherUseEntityListCommon.size());
        commonLog.i("实际使用代金券：" + totalUse);

        // Leaves only the unused part in myVoucher, which initSubmitOrderInfo subtracts from the
        // face price.
        myVoucher -= totalUse;

        return totalUse;
    }

    /**
     * Caps the voucher at the eligible stores' total and splits it in proportion; for example, 50
     * against eligible A 40 and B 60 gives 20 and 30, with null for any other store.
     */
    public double onStoreVoucher(List<String> deidList) {
        voucherUseEntityListForSomeStore = new ArrayList<VoucherUseEntity>();

        double totalVoucher;

        double priceNeed = 0.0;
        int size = 0;

        size = orderArray.size();

        for (int i = 0; i < size; i++) {
            try {
                StoreInOrderEntity orderEntity = orderArray.get(i);
                String deid = orderEntity.getDeid();

                if (deidList.contains(deid)) {
                    if (checkBoxSelfGetView.isSelected()) {
                        priceNeed += Double.valueOf(orderEntity.getPrice());
                    } else {
                        priceNeed += Double.valueOf(orderEntity.getPayprice());
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if (myVoucher >= priceNeed) {
            totalVoucher = priceNeed;
        } else {
            totalVoucher = myVoucher;
        }

        commonLog.i("预计使用代金券：" + totalVoucher);

        deidList.size();

        int size2 = 0;

        size2 = orderArray.size();

        Double totalUse = 0.0;

        for (int i = 0; i < size2; i++) {
            try {
                double shopVoucher;
                StoreInOrderEntity orderEntity = orderArray.get(i);
                String deid = orderEntity.getDeid();
                orderEntity.getPrice();
                orderEntity.getList();
                double payPrice = Double.valueOf(orderEntity.getPayprice());
                if (checkBoxSelfGetView.isSelected()) {
                    payPrice = Double.valueOf(orderEntity.getPrice());
                }

                // Computed for every store but kept only for eligible ones; the null placeholders
                // keep the list index-aligned with orderArray.
                shopVoucher = payPrice / priceNeed * totalVoucher;
                if (deidList.contains(deid)) {
                    VoucherUseEntity entity = new VoucherUseEntity();
                    entity.setDeid(deid);
                    entity.setVoucherPay(shopVoucher + "");
                    voucherUseEntityListForSomeStore.add(entity);
                } else {
                    voucherUseEntityListForSomeStore.add(null);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        for (int i = 0; i < voucherUseEntityListForSomeStore.size(); i++) {
            if (voucherUseEntityListForSomeStore.get(i) != null) {
                commonLog.i("店铺：" + voucherUseEntityListForSomeStore.get(i).getDeid());
                commonLog.i("金额：" + voucherUseEntityListForSomeStore.get(i).getVoucherPay());
                totalUse += Double.valueOf(voucherUseEntityListForSomeStore.get(i).getVoucherPay());
            }
        }

        commonLog.i("list size:" + voucherUseEntityListForSomeStore.size());

        commonLog.i("实际使用代金券：" + totalUse);
        // The leftover is rounded through df; the return value is rounded the same way.
        myVoucher = Double.valueOf(df.format(Math.abs(myVoucher - totalUse)));
        return Double.valueOf(df.format(totalUse));
    }

    /**
     * Eligible items are those whose sid is in the list, valued at s_price × num; for example, 20
     * × 1 and 15 × 2 give 50, so a 25-yuan voucher splits into 10 and 15.
     */
    public double onBoughtVoucher(List<String> boughtIdList) {
        double totalVoucher;

        double priceNeed = 0.0;

        List<BoughtInOrderEntity> isCanUserVoucherGoods = new ArrayList<BoughtInOrderEntity>();
        voucherUseEntityListForSomeBought = new ArrayList<VoucherUseEntity>();
        double[] ds = new double[orderArray.size()];

        int cnt = 0;

        int size = orderArray.size();

        for (int i = 0; i < size; i++) {
            try {
                StoreInOrderEntity orderEntity = orderArray.get(i);

                String deid = orderEntity.getDeid();
                List<BoughtInOrderEntity> boughtInOrderEntityList = orderEntity.getList();
                Double voucherPayInThisStore = 0.0;
                for (int k = 0; k < boughtInOrderEntityList.size(); k++) {
                    BoughtInOrderEntity bought = boughtInOrderEntityList.get(k);
                    if (boughtIdList.contains(bought.getSid())) {
                        Double pay = Double.valueOf(bought.getS_price()) * Integer.valueOf(bought.getNum());
                        voucherPayInThisStore += pay;
                        // Stamps the store's deid on the item so each voucher entry can be
                        // attributed to its store.
                        bought.setDeid(deid);
                        isCanUserVoucherGoods.add(bought);
                    }
                }

                priceNeed += voucherPayInThisStore;

                if (voucherPayInThisStore != 0) {
                    cnt++;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        if (myVoucher >= priceNeed) {
            totalVoucher = priceNeed;
        } else {
            totalVoucher = myVoucher;
        }

        commonLog.i("预计使用代金券：" + totalVoucher);
        for (BoughtInOrderEntity entity : isCanUserVoucherGoods) {
            if (entity != null) {
                try {
                    double shopVoucher;
                    double payPrice = Double.valueOf(entity.getS_price()) * Integer.valueOf(entity.getNum());
                    shopVoucher = payPrice / priceNeed * totalVoucher;
                    VoucherUseEntity voucher = new VoucherUseEntity();
                    voucher.setDeid(entity.getDeid());
                    // Each share is stored df-formatted, so the total is the sum of rounded
                    // shares.
                    voucher.setVoucherPay("" + df.format(shopVoucher));
                    voucherUseEntityListForSomeBought.add(voucher);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        Double totalUse = 0.0;

        for (int i = 0; i < voucherUseEntityListForSomeBought.size(); i++) {
            if (voucherUseEntityListForSomeBought.get(i) != null) {
                commonLog.i("店铺：" + voucherUseEntityListForSomeBought.get(i).getDeid());
                commonLog.i("金额：" + voucherUseEntityListForSomeBought.get(i).getVoucherPay());
                totalUse += Double.valueOf(voucherUseEntityListForSomeBought.get(i).getVoucherPay());
            }
        }

        commonLog.i("list size:" + voucherUseEntityListForSomeBought.size());
        commonLog.i("实际使用代金券：" + totalUse);

        myVoucher = Double.valueOf(df.format(Math.abs(myVoucher - totalUse)));
        return Double.valueOf(df.format(totalUse));

    }

    /**
     * Started with request code 0; the result is recognised by its resultCode.
     */
    public void toAddAddress(boolean isContacts) {
        Intent intent = new Intent();
        intent.setClass(context, AddressListActivity.class);
        if (isContacts) {
            intent.putExtra("contacts", true);
        }
        startActivityForResult(intent, 0);
    }

    /**
     * Voucher and balance are unchecked first so no stale split stays applied while choosing;
     * pidList is sent only when a voucher list exists.
     */
    public void toVoucherActivity() {
        Intent intent = new Intent();
        intent.setClass(context, VoucherActivity.class);
        checkBoxUseVoucher.setChecked(false);
        checkBoxUseBalance.setChecked(false);
        if (voucherListString.equals("null")) {
            intent.putExtra("voucher", "");
        } else {
            intent.putExtra("voucher", voucherListString);
            intent.putStringArrayListExtra("pid_list", pidList);
        }
        startActivityForResult(intent, 1);
    }

    /**
     * Blocks double submission; cleared on a missing pay type, an exception, and every server
     * response.
     */
    private boolean isSubmitting = false;

    /**
     * Maps the checked boxes to a submit type with the same order of tests as calCut; any
     * exception resets the guard and shows a toast.
     */
    private void commitOrder() {
        if (!isSubmitting) {
            loadDialog.show();
            isSubmitting = true;
            try {
                if (checkBoxUseBalance.isChecked() && !checkBoxUseScore.isChecked() && !checkBoxUseVoucher.isChecked()) {
                    calToSubmit(0);
                } else if (checkBoxUseBalance.isChecked() && checkBoxUseVoucher.isChecked()) {
                    calToSubmit(1);
                } else if (checkBoxUseBalance.isChecked() && checkBoxUseScore.isChecked()) {
                    calToSubmit(2);
                } else if (!checkBoxUseBalance.isChecked() && !checkBoxUseScore.isChecked() && !checkBoxUseVoucher.isChecked()) {
                    calToSubmit(3);
                } else if (!checkBoxUseBalance.isChecked() && checkBoxUseScore.isChecked() && !checkBoxUseVoucher.isChecked()) {
                    calToSubmit(4);
                } else if (!checkBoxUseBalance.isChecked() && !checkBoxUseScore.isChecked() && checkBoxUseVoucher.isChecked()) {
                    calToSubmit(5);
                }
            } catch (Exception e) {
                e.printStackTrace();
                isSubmitting = false;
                loadDialog.dismiss();
                ToastUtil.showMessage(context, "下单失败");
            }
        }
    }

    /**
     * Posts the province and pids; the response replaces normalOrderJson and is parsed as a full
     * order.
     */
    private void isCheckFreightAfterSelectAddress(OrderFreightCheckEntity entity) {
        if (entity != null) {
            RequestParams params = HttpRequestHelper.getUserParams(context);
            params.put("data", JsonUtils.objectToJson(entity));
            HttpRequestHelper.postRequestWithParams(context, UrlData.URL_CHECKED_ORDER, params, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    if (loadDialog == null) {
                        loadDialog = new LoadDialog(context);
                    }
                    loadDialog.show();
                }

                @Override
                public void onSuccess(String data) {
                    super.onSuccess(data);
                    normalOrderJson = data;
                    // These unchecks run without the guard, so each passes through the listener
                    // before the new order is parsed.
                    checkBoxUseVoucher.setChecked(false);
                    checkBoxUseBalance.setChecked(false);
                    checkBoxUseScore.setChecked(false);
                    parseOrder(data);
                    // After the reparse, the voucher row returns to its picker state because the
                    // old split no longer applies.
                    textViewUseVoucher.setText("使用代金券");
                    imageViewToCheckVoucher.setVisibility(View.VISIBLE);
                    checkBoxUseVoucher.setVisibility(View.GONE);
                    textViewVoucherPrice.setVisibility(View.GONE);
                    checkBoxUseVoucher.setChecked(false);
                }

                @Override
                public void onFailure(Throwable throwable, String content) {
                    super.onFailure(throwable, content);
                    loadDialog.dismiss();
                }
            });
        }
    }

    /**
     * Listens for balance updates and pay results; onDestroy unregisters the receiver.
     */
    private void registReceiver() {
        receiver = new MyBrocastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.update.balance");
        filter.addAction("com.obtain.order.pay.back");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Created once and reused; its right button opens the recharge screen tagged
     * "is_from_select_pay".
     */
    private void showBalanceTipDialog() {
        if (builder == null) {
            builder = new DialogBuilder(this);
            builder.setTitle("提示");
            builder.setMessage("余额不足");
            builder.setButtons("取消", "充值", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == MessageDialog.RIGHT_BUTTON) {
                        Intent intent = new Intent(activity, ChongZhiActivity.class);
                        intent.putExtra("tag", "is_from_select_pay");
                        startActivity(intent);
                    }
                }
            });
        }
        builder.create().show();
    }

    /**
     * Non-cancelable; confirming opens the order list and ends this screen.
     */
    public void showPayDialog() {
        DialogBuilder builder = new DialogBuilder(this);
        builder.setCancelable(false);
        builder.setTitle("支付成功");
        builder.setMessage("您可以在我的订单中查看订单信息");
        builder.setOneButton(context.getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                Intent intent = new Intent(activity, ShoppingOrderActivity.class);
                startActivity(intent);
                finish();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityResume = false;
    }

    /**
     * Refreshes the balance after a "com.update.balance" broadcast, updating both the starting and
     * remaining balance and the saved preference; the dialog shows only while resumed.
     */
    private void getBalance() {
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("mid", "" + pref.getMid());
        params.put("password", pref.getPassword());
        HttpRequestHelper.postRequestWithParams(this, UrlData.URL_LIVEMANAGER_GET_BALANCE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (loadDialog == null) {
                    loadDialog = new LoadDialog(activity);
                }
                if (isActivityResume) {
                    loadDialog.show();
                }
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                BalanceResponseEntity response = BalanceResponseEntity.getInstance(data);
                // A status other than "0" leaves the current balance values unchanged.
                if (response != null && "0".equals(response.getStatus())) {
                    String b = response.getBalance();
                    pref.setBalanceValue(response.getBalance());
                    textViewUseBalance.setText("余额支付(剩余￥" + b + "元)");
                    totalAvailableBalance = Double.valueOf(b);
                    myBalance = Double.valueOf(b);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }
        });
    }

    /**
     * Pay results are handled only for orderType "小区快送"; clearing isToPaying stops onResume from
     * reporting a failure again.
     */
    private class MyBrocastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            String orderType = intent.getStringExtra("orderType");
            if (action != null) {
                switch (action) {
                    case "com.update.balance":
                        ToastUtil.showMessage(activity, "更新了余额");
                        getBalance();
                        break;

                    case "com.obtain.order.pay.back":
                        if ("小区快送".equals(orderType)) {
                            isToPaying = false;
                            boolean success = intent.getBooleanExtra("success", false);
                            if (!success) {
                                showDialog("消息", "支付失败", true);
                            } else {
                                showPayDialog();
                            }
                        }
                        break;
                }

            }
        }
    }


}
