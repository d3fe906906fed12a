/*
 * Parking-order payment screen. onCreate reads the card number and type from the intent, builds
 * the views, requests the pay detail and registers a receiver for payment results.
 * PayDetailHandler then calls fillPayDetail to fill the screen and start the expiry countdown. The
 * confirm button checks the amount, the chosen pay type and the timeout, asks for the pay password
 * when paying by balance without autopay, and commitPayment posts the order. Results arrive as the
 * "com.obtain.order.pay.back" broadcast and are shown in a dialog that leads to the success
 * screen.
 */
package com.dratavex.app.mycar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.shopping.entity.OrderPayTypeUtil;
import com.dratavex.entity.StaticData;
import com.dratavex.entity.StopCarDetailEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.CountdownTimeView;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.widget.dialog.PasswordDialog;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class StopCarOrderPlaymentActivity extends BaseActivity implements View.OnClickListener {
     /**
      * The five pay-type boxes are package-visible so PayTypeCheckListener can uncheck the others
      * when one is checked.
      */
     CheckBox cashPayBox;
     CheckBox wechatPayBox;
     CheckBox alipayBox;
     CheckBox unionPayBox;
     CheckBox balancePayBox;
    private Button confirmButton;
     PullToRefreshScrollView refreshScrollView;
    public ScrollView contentScrollView;
    /**
     * Set by PayDetailHandler on each reply; fillPayDetail and commitPayment read its data, so
     * they depend on a completed load.
     */
    StopCarDetailEntity detailEntity;
     LoadingDialog loadingDialog;
    private DecimalFormat moneyFormat;
    CountdownTimeView countdownView;
    /**
     * balance and money keep the server's strings and are parsed with Double.parseDouble at each
     * use; both stay null until fillPayDetail assigns them, and balance is assigned only when the
     * reply carries one.
     */
    private String balance;
    private String money;
    /**
     * Pay-type codes from the detail reply; fillPayDetail shows a layout for each of "2", "4", "5"
     * and "6".
     */
    ArrayList<String> payTypes;
    String orderNumber;
    String orderInfo;
    /**
     * Starts empty and becomes "OK" after a "200" detail reply; fillPayDetail starts the countdown
     * only in that state.
     */
    String payStatus = "";
    /**
     * Records the code last submitted by payByChosenType: "6", "2", "4" or "5".
     */
    String selectedPayType;
    private Integer expireMinutes;
    private Handler handler;
    private PayBackReceiver payBackReceiver;
    /**
     * Set by PayCountdownListener when the countdown ends and cleared by fillPayDetail when a
     * reload reports a positive expiry; while true, confirm only shows the timeout toast.
     */
    boolean payTimeout = false;
    /**
     * One MessageDialog, created lazily and shared by the insufficient-balance, password-setup and
     * pay-result dialogs.
     */
    private MessageDialog dialog;
     PasswordDialog passwordDialog;
    private TextView carNumberView;
    private TextView carPlaceView;
    private TextView entranceTimeView;
    private TextView paymentTimeView;
    private TextView orderNumberView;
    private TextView totalMoneyView;
    private TextView payMoneyView;
    private TextView gotoTimeView;
    private TextView balanceView;
    private Activity activity;
    private TextView titleView;
    private View leftButton;
    private RelativeLayout needOthersLayout;
    private String cardType = "";
    /**
     * Card number from the StaticData.CARD extra. It is sent with the detail and commit requests
     * and passed on to the success screen.
     */
    String cardNumber = "";
    /**
     * Taken from the detail's autopay field ("1" means true); when true, a balance payment skips
     * the password dialog.
     */
    private boolean autoPay = false;
    /**
     * Sent as paypwd only when the balance box is checked at commit time.
     */
    String payPassword = "";
    /**
     * True when the amount is zero or less; confirm then shows the is_zero toast and stops.
     */
    private boolean zeroMoney = false;

    /**
     * A single listener instance is shared by all five boxes so they stay mutually exclusive.
     */
    private CompoundButton.OnCheckedChangeListener checkChangeListener = new PayTypeCheckListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_order_play);
        activity = this;
        // Both extras are optional. Without the card extra, cardNumber stays "" and loadPayDetail
        // leaves the card parameter out.
        if (getIntent().hasExtra(StaticData.CARD)) {
            cardNumber = getIntent().getStringExtra(StaticData.CARD);

        }
        if (getIntent().hasExtra("type")) {
            cardType = getIntent().getStringExtra("type");

        }
        moneyFormat = CommonUtils.getMoneyFormat(false);
        // The views are built before the request goes out, so its asynchronous reply always finds
        // them assigned.
        initViews();
        loadPayDetail();
        setupViews();
        // Paired with unregisterReceiver in onDestroy.
        registerPayReceiver();
    }

    private void initViews() {
       refreshScrollView = (PullToRefreshScrollView) findView(R.id.refresh_scrollView);
        refreshScrollView.setPullToRefreshOverScrollEnabled(false);
      contentScrollView = refreshScrollView.getRefreshableView();
        // The header view holds the order details and pay-type boxes and becomes the scroll view's
        // only child, since a ScrollView takes one direct child.
        View view = createHeaderView();
        contentScrollView.addView(view);
        findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
        confirmButton = (Button) findView(R.id.button_confirm);
        confirmButton.setOnClickListener(this);
        payMoneyView = (TextView) findView(R.id.textView_pay_money);
        titleView= (TextView) findView(R.id.textView_titleBarTitle);
        leftButton=findView(R.id.imageButton_titleBarLeft);
        needOthersLayout= (RelativeLayout) findView(R.id.relativeLayout_needOthers);
    }

    private void bindRefresh() {
        refreshScrollView.setOnRefreshListener(new PullRefreshListener(this));
    }

    private View createHeaderView() {
        View view = getLayoutInflater().inflate(R.layout.item_park_order_play, null);
        carNumberView = (TextView) findViewIn(view, R.id.park_order_car_number);
        carPlaceView = (TextView) findViewIn(view, R.id.park_order_car_place);
        entranceTimeView = (TextView) findViewIn(view, R.id.park_order_entrance_time);
        paymentTimeView = (TextView) findViewIn(view, R.id.park_order_payment_time);
        orderNumberView = (TextView) findViewIn(view, R.id.park_order_number);
        balanceView = (TextView) findViewIn(view, R.id.textView_balance);
        totalMoneyView = (TextView) findViewIn(view, R.id.park_order_total_money);
        gotoTimeView = (TextView) findViewIn(view, R.id.park_goto_time);
        countdownView = (CountdownTimeView) findViewIn(view, R.id.count_down_time_view );
        balancePayBox = (CheckBox) findViewIn(view, R.id.iv_confirm_pay_type1);
        balancePayBox.setOnCheckedChangeListener(checkChangeListener);
        alipayBox = (CheckBox) findViewIn(view, R.id.iv_confirm_pay_type2);
        alipayBox.setOnCheckedChangeListener(checkChangeListener);
        wechatPayBox = (CheckBox) findViewIn(view, R.id.iv_confirm_pay_type3);
        wechatPayBox.setOnCheckedChangeListener(checkChangeListener);
        cashPayBox = (CheckBox) findViewIn(view, R.id.iv_confirm_pay_type4);
        cashPayBox.setOnCheckedChangeListener(checkChangeListener);
        unionPayBox = (CheckBox) findViewIn(view, R.id.iv_confirm_pay_type5);
        unionPayBox.setOnCheckedChangeListener(checkChangeListener);
        return view;
    }



    /**
     * userInfo is inherited from BaseActivity; the car-park label is the estate name followed by
     * "停车场".
     */
    public void setupViews() {
        titleView.setText("停车订单");
        carPlaceView.setText(userInfo.getEstateName() + "停车场");
        titleView.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.VISIBLE);
        bindRefresh();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
                finish();
                break;
            case R.id.button_confirm:
                // Checks run in order: zero amount, then no pay type chosen, then timeout. Only
                // when all three pass is payment attempted.
                if (zeroMoney) {
                    ToastUtils.showToast(this, getString(R.string.is_zero));
                    return;
                }

                if (!balancePayBox.isChecked() && !alipayBox.isChecked() && !cashPayBox.isChecked() && !wechatPayBox.isChecked() && !unionPayBox.isChecked()) {

                    ToastUtils.showToast(this, getString(R.string.please_choose_paytype));
                    return;
                }
                if (payTimeout) {
                    ToastUtils.showToast(activity,getString(R.string.paytyme_timeout));
                    return;
                }

                if (balancePayBox.isChecked()) {
                    // Balance is compared with the amount as doubles. Example: balance "10.00" and
                    // money "12.50" give 10.0 < 12.5, so the insufficient-balance dialog is shown
                    // instead of paying.
                    if (Double.parseDouble(balance) >= Double.parseDouble(money)) {
                        if (autoPay) {
                            payByChosenType();
                        } else {
                            showPasswordDialog();
                        }
                    } else {
                        showInsufficientBalanceDialog();
                        return;
                    }
                } else {
                    // Boxes other than balance skip the password step and go straight to
                    // payByChosenType.
                    payByChosenType();
                }
                break;
        }
    }

    /**
     * Package-visible so PullRefreshListener can reload. The reply is handled by PayDetailHandler.
     */
    final void loadPayDetail() {
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("eid", userInfo.getEid());
        params.put("code", userInfo.getRegCode());
        // A null or empty card number leaves the card parameter out of the request.
        if (cardNumber != null && !cardNumber.isEmpty()) {
            params.put(StaticData.CARD, cardNumber);
        }
        params.put("mid", "" + userInfo.getMid());
        params.put("type", "1");
        HttpRequestHelper.postRequestWithParams(this, UrlData.URL_PARK_PAYDETAIL, params, new PayDetailHandler(this));
    }

    /**
     * 初始化底部付款栏
     */
     final void fillPayDetail() throws Exception {
        // Only the exact string "1" turns autopay on; any other value, including null, turns it
        // off.
        if ("1".equals(detailEntity.getData().getAutopay())) {
            autoPay = true;
        } else {
            autoPay = false;
        }
        View balanceLayout = findView(R.id.relativeLayout_useBalance);
        View alipayLayout = findView(R.id.relativeLayout_alipay);
        View wechatLayout = findView(R.id.relativeLayout_useWeChat);
        View unionLayout = findView(R.id.relativeLayout_unionpay);
        View cashLayout = findView(R.id.relativeLayout_cashPay);
        // The balance text is shown only when the reply includes a balance; otherwise the view
        // keeps its layout visibility.
        if (detailEntity.getData().getBalance() != null) {
            balance = detailEntity.getData().getBalance();

            balanceView.setText("（余额¥" + balance + "）");
            balanceView.setVisibility(View.VISIBLE);
        }
        if (detailEntity.getData() != null) {
            money = detailEntity.getData().getMoney();
            carNumberView.setText(cardNumber);
            orderNumberView.setText(detailEntity.getData().getNumber());
            // The total and the bottom bar show the same formatted amount; the bottom bar adds the
            // yuan string in front.
            totalMoneyView.setText(moneyFormat.format(Double.parseDouble(money)));
            payMoneyView.setText(getString(R.string.yuan) + moneyFormat.format(Double.parseDouble(money)));
            gotoTimeView.setText(detailEntity.getData().getExpir() + "分钟");
            // Example: money "0.00" parses to 0.0, which is ≤ 0, so zeroMoney is set and the
            // button turns gray.
            if (Double.parseDouble(money) <= 0) {
                zeroMoney = true;
                confirmButton.setBackgroundColor(getResources().getColor(R.color.common_text_gray_thin));
            } else {
                zeroMoney = false;
                confirmButton.setBackgroundColor(getResources().getColor(R.color.button_green));
            }

            // paytime and stime are parsed with Long.valueOf before formatting. If either is not
            // numeric, the error is logged and neither time view is updated, because both setText
            // calls come after both parses.
            try {
                String paytime = DateUtils2.formatDateTime(Long.valueOf(detailEntity.getData().getPaytime()));

                String stime = DateUtils2.formatDateTime(Long.valueOf(detailEntity.getData().getStime()));

                paymentTimeView.setText(paytime);
                entranceTimeView.setText(stime);
            } catch (Exception e) {
                LogUtils.log("出错",e.getMessage());
            }
            needOthersLayout.setVisibility(View.VISIBLE);
            // The countdown starts only after a successful load. An expiry of 0 or less leaves
            // payTimeout unchanged. Example: expir "15" starts the countdown at 15 minutes and 0
            // seconds.
            if (payStatus.equals("OK")) {
                expireMinutes = Integer.valueOf(detailEntity.getData().getExpir());
                if (expireMinutes > 0) {
                    payTimeout = false;
                }
                countdownView.start(expireMinutes, 0, new PayCountdownListener(this));
            }
        }
        // All five layouts are hidden first, then only the listed codes are shown back: 2 alipay,
        // 4 WeChat, 5 UnionPay, 6 balance. Other codes match no case and leave nothing visible,
        // and the cash layout stays hidden. When payTypes is null, the layouts keep their
        // layout-file visibility.
        if (payTypes != null) {
            balanceLayout.setVisibility(View.GONE);
            alipayLayout.setVisibility(View.GONE);
            wechatLayout.setVisibility(View.GONE);
            unionLayout.setVisibility(View.GONE);
            cashLayout.setVisibility(View.GONE);


            for (String type : payTypes) {
                switch (Integer.valueOf(type)) {
                    case 2:
                        alipayLayout.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        wechatLayout.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        unionLayout.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        balanceLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    public void showInsufficientBalanceDialog() {
        if (dialog == null) {
            dialog = new MessageDialog(this);
        }
        dialog.setTitleVisible(false);
        dialog.setMessage("您的余额不足");
        dialog.setMessageGravity(Gravity.CENTER);
        // Not cancelable, so the user must choose a button; ChargeDialogListener handles the
        // recharge choice.
        dialog.setCancelable(false);
        dialog.setButtons("更改支付方式", "充值", new ChargeDialogListener(this));
        dialog.create().show();
    }

    private void showPasswordDialog() {
        // The password dialog opens only when the stored preference is_set_pay_pwd equals "1";
        // otherwise the user is asked to set a pay password through
        // StopCarPayPasswordSetupListener.
        if (!"1".equals(userInfo.getPreferenceString("is_set_pay_pwd"))) {
            if (dialog == null) {
                dialog = new MessageDialog(this);
            }
            dialog.setTitle(R.string.pay_pwd_hint);
            dialog.setMessage(R.string.pay_pwd_message);
            dialog.setButtons(R.string.cancel, R.string.setting, new StopCarPayPasswordSetupListener(this));
            dialog.create().show();
        } else {
            if (passwordDialog == null) {
                passwordDialog = new PasswordDialog(this);
            }
            passwordDialog.setTitle("请输入支付密码");
            passwordDialog.setButtons(R.string.cancel, R.string.confirm, new StopCarPayPasswordDialogListener(this));
            passwordDialog.create().show();
            if (handler == null) {
                handler = new Handler();
            }
            // StopCarShowKeyboardTask runs 1000 ms after the password dialog is shown; the Handler
            // is created lazily on the thread that handles the click.
            handler.postDelayed(new StopCarShowKeyboardTask(this), 1000);
        }
    }

    protected void commitPayment(String payType, String extra, String payprice2) {
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("code", userInfo.getRegCode());
        params.put("eid", userInfo.getEid());
        // Card, card type, order number and start time are sent only when the detail reply carried
        // an order number.
        if (detailEntity.getData().getNumber() != null) {
            params.put(StaticData.CARD, cardNumber);
            params.put("cardtype", cardType);
            params.put("number", detailEntity.getData().getNumber());
            params.put("stime",detailEntity.getData().getStime());
        }
        params.put("type", "1");
        params.put("money", money);
        params.put("mid", "" + userInfo.getMid());
        params.put("paytype", payType);
        if (balancePayBox.isChecked()) {
            params.put("paypwd", payPassword);
        }
        LogUtils.log("-支付方式（2支付宝客户端支付，4微信支付，5银联支付，6全余额支付）-", payType);
        LogUtils.log("-使用余额-", payprice2);

        // The commit reply is handled by StopCarOrderResponseHandler.
        HttpRequestHelper.postRequestWithParams(this, UrlData.URL_PARK_PLAY_COMMIT, params, new StopCarOrderResponseHandler(this));
    }

    /**
     * 向服务器提交所选支付方式的参数和订单号
     */
    final void payByChosenType() {
        // Balance is checked again here, so any call to this method still cannot commit a balance
        // payment larger than the balance.
        if (balancePayBox.isChecked()) {
            if (Double.parseDouble(balance) >= Double.parseDouble(money)) {
                selectedPayType = "6";
                // The amount is re-serialised through a double, for example "12" becomes "12.0"
                // and "12.50" becomes "12.5".
                commitPayment("6", "", String.valueOf(Double.parseDouble(money)));
            } else {
                showInsufficientBalanceDialog();
                return;
            }
        } else if (alipayBox.isChecked()) {
            selectedPayType = "2";
            commitPayment("2", "", String.valueOf(Double.parseDouble(money)));
        } else if (wechatPayBox.isChecked()) {
            selectedPayType = "4";
            commitPayment("4", "", String.valueOf(Double.parseDouble(money)));
        } else if (unionPayBox.isChecked()) {
            selectedPayType = "5";
            commitPayment("5", "", String.valueOf(Double.parseDouble(money)));
        }
    }

    /**
     * 支付宝支付
     */
    final void payAlipay() {
        OrderPayTypeUtil orderPayTypeUtil = new OrderPayTypeUtil(this);
        // orderNumber comes from the last successful detail load; the fixed parking title is used
        // for both descriptive text arguments.
        orderPayTypeUtil.toAlipayPay2(orderNumber, "智能停车", "智能停车", Double.parseDouble(String.valueOf(Double.parseDouble(money))));
    }

    /**
     * 银联支付
     */
    final void payUnion() {
        OrderPayTypeUtil orderPayTypeUtil = new OrderPayTypeUtil(this);
        // The amount goes to the UnionPay call as a re-serialised string, for example money "8"
        // becomes "8.0".
        orderPayTypeUtil.toUnionPay(String.valueOf(Double.parseDouble(money)), orderNumber, "智能停车");
    }

    /**
     * 微信支付
     */
    final void payWeChat() {
        OrderPayTypeUtil orderPayTypeUtil = new OrderPayTypeUtil(this);
        orderPayTypeUtil.toWeChatPay(String.valueOf(Double.parseDouble(money)), orderNumber, "智能停车", false);
    }


    /**
     * Sends the "com.obtain.mycar.back" action with no extras; it is sent each time a pay result
     * is shown.
     */
    private void sendBackBroadcast() {
        sendBroadcast(new Intent("com.obtain.mycar.back"));
    }
    /**
     * An inner class so it can call showPayResult on the enclosing screen. It reads the "success"
     * extra, which defaults to false when absent.
     */
    class PayBackReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Boolean success = intent.getBooleanExtra("success", false);
            switch (action) {
                case "com.obtain.order.pay.back":
                    showPayResult(success);
                    break;
            }
        }
    }

    /**
     * The back broadcast is sent before the dialog. The dialog is not cancelable, so its sure
     * button, handled by PayResultDialogListener, decides what happens next.
     */
    public void showPayResult(boolean success) {
        sendBackBroadcast();
        if (dialog == null) {
            dialog = new MessageDialog(this);
        }
        if (success) {
            dialog.setTitle("支付成功");
            dialog.setMessage("您可以在我的订单中查看订单信息");
        } else {
            dialog.setTitle("支付失败");
            dialog.setMessage(getResources().getString(R.string.pay_failed) + ",请重新操作");
        }
        dialog.setCancelable(false);
        dialog.setButton(getResources().getString(R.string.sure), new PayResultDialogListener(this, success));
        dialog.create().show();
    }
    private void registerPayReceiver() {
        payBackReceiver = new PayBackReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.obtain.order.pay.back");
        // On Android 13 and later the receiver is registered with RECEIVER_NOT_EXPORTED, so
        // broadcasts from other apps do not reach it; earlier versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(payBackReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(payBackReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is removed and the countdown stopped so neither calls back into a destroyed
        // screen.
        unregisterReceiver(payBackReceiver);
        countdownView.stop();
    }

}
