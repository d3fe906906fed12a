/*
 * Drives the monthly-card renewal screen for one plate number: it fetches renewal periods, balance
 * and allowed pay types, lets the user tick one pay type, submits a renewal order, and then hands
 * payment to the chosen channel. Data flows from the renew-money request into applyRenewData,
 * which fills the month grid, the price labels and the pay-type rows. The confirm button leads to
 * submitRenewOrder, and startOrderPay dispatches on payType. External payment results come back
 * through a receiver that is registered in onCreate and released in onDestroy, ending in the
 * success or the failure dialog.
 */
package com.dratavex.app.mycar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.mycar.adapter.MonthTimesAdapter;
import com.dratavex.app.mycar.entity.MonthDataEntity;
import com.dratavex.app.mycar.entity.MonthRenewEntity;
import com.dratavex.app.mycar.entity.MyCarSubmitOrderEntity;
import com.dratavex.app.shopping.entity.OrderPayTypeUtil;
import com.dratavex.entity.StaticData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.MyGridView;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.widget.dialog.PasswordDialog;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 月卡续期
 */
public class MonthCardRenewActivity extends BaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    Activity activity;
    DecimalFormat priceFormat;
    @Bind(R.id.textView_plate_num)
    TextView textViewPlateNum;
    @Bind(R.id.textView_actualPrice)
    TextView textViewActualPrice;
    @Bind(R.id.button_confirm)
    Button buttonConfirm;
    @Bind(R.id.textView_actualBalance)
    TextView textViewActualBalance;
    @Bind(R.id.textView_pay_money)
    TextView textViewPayMoney;

    /**************************
     * 支付方式
     ******************************/
    @Bind(R.id.checkBox_useBalance)
    CheckBox checkBoxUseBalance;
    @Bind(R.id.checkBox_wechatPay)
    CheckBox checkBoxWechatPay;
    @Bind(R.id.checkBox_useAlipayClient)
    CheckBox checkBoxUseAlipayClient;
    @Bind(R.id.checkBox_useUnionPay)
    CheckBox checkBoxUseUnionPay;
    @Bind(R.id.checkBox_cashPay)
    CheckBox checkBoxCashPay;
    @Bind(R.id.view_balance)
    View viewBalance;//余额
    @Bind(R.id.view_alipay)
    //支付宝
            View viewAlipay;
    /**************************
     * 支付方式
     ******************************/

    private int payType = 0;// 2 支付宝,4微信,5银联,6账户余额

    private MyGridView monthGrid;
    private MonthTimesAdapter monthAdapter;
    List<MonthDataEntity> months;
    /**
     * Price of the selected renewal period as the server sent it; applyRenewData fills it from the
     * first period only while it is still null, and it is sent as the order amount.
     */
    String money;
    /**
     * Id of the chosen period, sent as renewaltime; it starts empty and is filled together with
     * money.
     */
    String renewalId = "";

    private TextView titleView;

    String plateNumber = "";
    private String balance;// 余额

    private String type = "";
    private String cardType = "";
    private String expiry = "";

    String orderNumber;
    String payPassword = "";
    /**
     * True when the server reports autopay 1; balance payment then skips the password dialog and
     * submits at once.
     */
    private boolean autoPay = false;
    private Handler handler;
    private MessageDialog messageDialog;
    PasswordDialog passwordDialog;
    LoadingDialog loadingDialog;
    //广播
    PayResultReceiver payResultReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_card_renew);
        ButterKnife.bind(this);
        activity = this;
        priceFormat = CommonUtils.getMoneyFormat(false);
        // Each extra is read only if present, so missing ones keep their default values, which are
        // later sent as request parameters.
        if (getIntent().hasExtra(StaticData.CARD)) {
            //车牌号
            plateNumber = getIntent().getStringExtra(StaticData.CARD);
        }
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
        if (getIntent().hasExtra("cardtype")) {
            cardType = getIntent().getStringExtra("cardtype");
        }
        if (getIntent().hasExtra("expir")) {
            expiry = getIntent().getStringExtra("expir");
        }
        // initViews runs before initData so that monthGrid exists before the renewal request can
        // answer into applyRenewData.
        initViews();
        initData();
        bindClickListeners();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    /**
     * Unchecks the four selectable pay boxes; each change of state also reaches onCheckedChanged,
     * since this activity is their listener.
     */
    private void resetPayTypeChecks() {
        checkBoxUseBalance.setChecked(false);
        checkBoxWechatPay.setChecked(false);
        checkBoxUseAlipayClient.setChecked(false);
        checkBoxUseUnionPay.setChecked(false);
    }

    /**
     * A null list leaves every row as the layout had it. Otherwise every row, cash included, is
     * hidden first and then only the listed codes are shown; for example ["2", "6"] shows the
     * Alipay and balance rows. A code that is not a number throws from Integer.valueOf, and codes
     * other than 2, 4, 5 and 6 show nothing.
     */
    private void showAvailablePayTypes(ArrayList<String> payTypes) {
        View alipayLayout = findView(R.id.view_alipay);
        View wechat = findView(R.id.view_wechat);
        View unionPay = findView(R.id.view_unionPay);
        View cashPay = findView(R.id.view_cashPay);
        if (payTypes != null) {
            viewBalance.setVisibility(View.GONE);
            alipayLayout.setVisibility(View.GONE);
            wechat.setVisibility(View.GONE);
            unionPay.setVisibility(View.GONE);
            cashPay.setVisibility(View.GONE);
            for (String payType : payTypes) {
                switch (Integer.valueOf(payType)) {
                    case 2:
                        alipayLayout.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        wechat.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        unionPay.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        viewBalance.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    //初始化数据
    private void initData() {
        months = new ArrayList<MonthDataEntity>();
        requestRenewMoney();
        // Registered here, inside onCreate, to pair with the unregister in onDestroy.
        registerPayResultReceiver();
    }

    /**
     * 加载续期金额
     */
    private void requestRenewMoney() {
        // Sends the user's identity, the plate and the card type; the reply goes to a
        // MonthCardRenewDataHandler bound to this activity.
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("eid", userInfo.getEid());
        params.put("code", userInfo.getRegCode());
        params.put(StaticData.CARD, plateNumber);
        params.put("mid", String.valueOf(userInfo.getMemberId()));
        params.put("cardtype", cardType);
        HttpRequestHelper.postJsonRequestWithParams(this,
                UrlData.URL_MONTH_RENEW_MONEY, params,
                new MonthCardRenewDataHandler(this));
    }

    /**
     * 数据适配
     *
     * @param entity
     * @throws Exception
     */
    void applyRenewData(MonthRenewEntity entity) throws Exception {
        // Any exception thrown in this block, such as a failed parse of a money string or a
        // non-numeric pay code, is caught below, and the steps after it are skipped.
        try {
            months = entity.getData();
            if (entity.getAutopay() == 1) {
                autoPay = true;
            } else {
                autoPay = false;
            }
            // The first load creates the adapter and, only if money is still null, takes the first
            // period as the default money and renewalId. Later loads keep the current selection
            // and only call notifyDataSetChanged.
            if (monthAdapter == null) {
                if (money == null && months.size() > 0) {
                    money = months.get(0).getMoney();
                    renewalId = months.get(0).getId();
                }
                monthAdapter = new MonthCardRenewGridAdapter(this, this,
                        monthGrid, months);
                monthGrid.setAdapter(monthAdapter);
            } else {
                monthAdapter.notifyDataSetChanged();
            }
            balance = entity.getBalance();
            textViewActualBalance.setText(getString(R.string.yuan)
                    + entity.getBalance());
            // The labels always show the first period's price through priceFormat; a first money
            // of "30" is parsed to 30.0 before formatting. Nothing is written when the list is
            // empty or that price is null.
            if (months.size() > 0 && months.get(0).getMoney() != null) {
                textViewActualPrice
                        .setText(getString(R.string.singno_amount_payable)
                                + getString(R.string.yuan)
                                + priceFormat.format(Double
                                .parseDouble(months.get(0).getMoney())));
                textViewPayMoney.setText(getString(R.string.yuan)
                        + priceFormat.format(Double.parseDouble(months.get(0)
                        .getMoney())));
            }
            showAvailablePayTypes(entity.getPaytype());
        } catch (Exception e) {
        }
    }

    private void bindClickListeners() {

        // Confirm and the title-bar back button go to onClick; the four pay boxes go to
        // onCheckedChanged.
        findView(R.id.button_confirm).setOnClickListener(this);
        findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
        checkBoxUseBalance.setOnCheckedChangeListener(this);
        checkBoxWechatPay.setOnCheckedChangeListener(this);
        checkBoxUseAlipayClient.setOnCheckedChangeListener(this);
        checkBoxUseUnionPay.setOnCheckedChangeListener(this);

    }

    private void initViews() {
        titleView = (TextView) findView(R.id.textView_titleBarTitle);
        monthGrid = (MyGridView) findView(R.id.gridView_months);
        titleView.setText(R.string.month_card_pay);
        textViewPlateNum.setText(plateNumber);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
                finish();
                break;
            case R.id.button_confirm:
                // Confirm needs at least one of the four boxes ticked; otherwise only a toast is
                // shown.
                if (!checkBoxUseBalance.isChecked()
                        && !checkBoxWechatPay.isChecked()
                        && !checkBoxUseAlipayClient.isChecked()
                        && !checkBoxUseUnionPay.isChecked()) {
                    ToastUtils.showToast(this,
                            getString(R.string.please_choose_paytype));
                } else {
                    // Balance payment is checked here first. With balance "50" and money "30", 50
                    // >= 30, so autoPay submits the order at once and otherwise the password
                    // dialog opens; with balance "20" the insufficient-balance dialog opens
                    // instead. A null money shows a toast, and a value that cannot be parsed ends
                    // in the catch with no further action.
                    if (checkBoxUseBalance.isChecked()) {
                        try {
                            if (money != null) {
                                if (balance != null
                                        && Double.parseDouble(balance) >= Double
                                        .parseDouble(money)) {
                                    if (autoPay) {
                                        submitRenewOrder();
                                    } else {
                                        checkPayPasswordAndPay();
                                    }
                                } else {
                                    showInsufficientBalanceDialog();// 余额不足
                                }
                            } else {
                                ToastUtils.showToast(this, "返回价格有问题");
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        // Other channels submit the order without a local amount or password
                        // check.
                        submitRenewOrder();
                    }
                }
                break;
        }
    }

    /***************** 处理支付接口 start ******************/
    // 1 余额不足
    public void showInsufficientBalanceDialog() {
        // The message dialog is created once and reused, also by checkPayPasswordAndPay, so each
        // call sets its text and buttons again. It cannot be cancelled, so the user must choose
        // between changing the pay type and recharging, both handled by
        // MonthCardRenewRechargeDialogListener.
        if (messageDialog == null) {
            messageDialog = new MessageDialog(this);
        }
        messageDialog.setCancelable(false);
        messageDialog.setMessage("您的余额不足");
        messageDialog.setGravity(Gravity.CENTER);
        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.setButtons("更改支付方式", "充值",
                new MonthCardRenewRechargeDialogListener(this));
        messageDialog.create().show();
    }

    /**
     * Sends the current shared state as the order: money, renewalId as renewaltime, payType as
     * paytype, the card extras from the intent, and payPassword passed through
     * CryptoUtils.encrypt.
     */
    final void submitRenewOrder() {
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("eid", userInfo.getEid());
        params.put("code", userInfo.getRegCode());
        params.put(StaticData.CARD, plateNumber);
        params.put("mid", String.valueOf(userInfo.getMemberId()));
        params.put("money", money);
        params.put("type", type);
        params.put("paytype", String.valueOf(payType));
        params.put("cardtype", cardType);
        params.put("expir", expiry);
        params.put("renewaltime", renewalId);
        params.put("paypwd", CryptoUtils.encrypt(payPassword));

        HttpRequestHelper.postJsonRequestWithParams(this,
                UrlData.URL_SUBMIT_ORDER, params,
                new MonthCardRenewSubmitHandler(this));
    }

    // 2 提交成功
    void startOrderPay(MyCarSubmitOrderEntity submitOrderEntity)
            throws Exception {
        // A null entity does nothing. The order number and amount come from the server reply, and
        // rightMoney, not the local money, is what goes to the payment channel; Alipay takes it as
        // a Double, WeChat and UnionPay as the string.
        if (submitOrderEntity != null) {
            orderNumber = submitOrderEntity.getData().getNumber();
            String rightMoney = submitOrderEntity.getData().getMoney();
            OrderPayTypeUtil payUtil = new OrderPayTypeUtil(this);
            switch (this.payType) {
                case 2:
                    payUtil.toAlipayPay2(orderNumber, "智能停车", "智能停车",
                            Double.valueOf(rightMoney));

                    break;
                case 4:
                    payUtil.toWeChatPay(rightMoney, orderNumber, "智能停车", false);
                    break;
                case 5:
                    payUtil.toUnionPay(rightMoney, orderNumber, "智能停车");
                    break;
                // Balance payment, and any code other than 2, 4 or 5, calls no outside client, so
                // the success flow runs at once.
                case 6:
                    onPaySuccess();
                    break;
                default:
                    onPaySuccess();
                    break;
            }
        }
    }

    /**
     * Builds a new dialog on each call from two string resource ids; its two buttons are handled
     * by MonthCardRenewShoppingDialogListener.
     */
    public void showPayResultDialog(int title, int message) {
        MessageDialog payDialog = new MessageDialog(this);
        payDialog.setTitle(getString(title));
        payDialog.setMessage(getString(message));
        payDialog.setButtons(R.string.goto_check, R.string.continue_shopping,
                new MonthCardRenewShoppingDialogListener(this));
        payDialog.create().show();
    }

    // 3 支付成功
    public void onPaySuccess() {
        // The my-car back broadcast is sent before the dialog is built, so it goes out whether or
        // not the dialog is ever confirmed.
        sendMyCarBackBroadcast();
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.setTitle("支付成功");
        messageDialog.setMessage("您可以在我的订单中查看订单信息");
        messageDialog.setPositiveButton(getString(R.string.sure),
                new MonthCardRenewSuccessDialogListener(this));
        messageDialog.create().show();
    }

    /**
     * Builds a fresh dialog on each call with a single confirm button; the pay-result receiver
     * calls it whenever success is not reported.
     */
    public void showPayFailedDialog() {
        MessageDialog payFailDialog = new MessageDialog(this);
        payFailDialog.setTitle("支付失败");
        payFailDialog.setMessage("请重新操作");
        payFailDialog.setPositiveButton(getString(R.string.sure),
                new MonthCardRenewNoopDialogListener(this));
        payFailDialog.create().show();
    }

    /***************** 处理支付接口 end ******************/

    /**
     * 余额支付需要验证密码
     */

    private void checkPayPasswordAndPay() {
        // A pay password counts as set only when the stored preference equals "1"; otherwise the
        // user is prompted to set one, through MonthCardRenewPayPasswordSetupListener, and no
        // payment starts.
        if ("1".equals(userInfo.getPreferenceString("is_set_pay_pwd"))) {
            if (passwordDialog == null) {
                passwordDialog = new PasswordDialog(activity);
            }
            passwordDialog.setTitle("请输入支付密码");
            passwordDialog.setButtons(R.string.cancel, R.string.confirm,
                    new MonthCardRenewPasswordDialogListener(this));
            passwordDialog.create().show();
            if (handler == null) {
                handler = new Handler();
            }
            // The keyboard task is posted one second after the dialog is shown, on a Handler that
            // is created once and then reused.
            handler.postDelayed(new MonthCardRenewShowKeyboardTask(this), 1000);
        } else {
            if (messageDialog == null) {
                messageDialog = new MessageDialog(activity);
            }
            messageDialog.setTitle(R.string.pay_pwd_hint);
            messageDialog.setMessage(R.string.pay_pwd_message);
            messageDialog.setButtons(R.string.cancel, R.string.setting,
                    new MonthCardRenewPayPasswordSetupListener(this));
            messageDialog.create().show();
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Clears all four boxes, then gives the tapped box back the state it was just given and
        // records its code, so at most one box stays ticked. payType keeps the tapped box's code
        // even when that box was unticked; onClick tests the boxes themselves before relying on
        // payType.
        resetPayTypeChecks();
        if (buttonView == checkBoxUseBalance) {
            checkBoxUseBalance.setChecked(isChecked);
            payType = 6;
        } else if (buttonView == checkBoxWechatPay) {
            checkBoxWechatPay.setChecked(isChecked);
            payType = 4;
        } else if (buttonView == checkBoxUseAlipayClient) {
            checkBoxUseAlipayClient.setChecked(isChecked);
            payType = 2;
        } else if (buttonView == checkBoxUseUnionPay) {
            checkBoxUseUnionPay.setChecked(isChecked);
            payType = 5;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets the view fields to null, and the receiver is unregistered only if it was
        // created.
        ButterKnife.unbind(this);
        if (payResultReceiver != null) {
            unregisterReceiver(payResultReceiver);
        }
    }

    /**
     * Receives the outcome of an external payment: the boolean extra "success" chooses the success
     * flow, and a missing extra counts as failure.
     */
    private class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("success", false)) {
                onPaySuccess();
            } else {
                showPayFailedDialog();
            }
        }
    }

    /**
     * Listens for the order pay-back action on this activity's context and stays registered until
     * onDestroy.
     */
    private void registerPayResultReceiver() {
        payResultReceiver = new PayResultReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.obtain.order.pay.back");
        registerReceiver(payResultReceiver, filter);
    }

    /**
     * Sends the my-car back action with no extras; onPaySuccess calls it once per successful
     * payment.
     */
    private void sendMyCarBackBroadcast() {
        Intent intent = new Intent("com.obtain.mycar.back");
        activity.sendBroadcast(intent);
    }
}
