/*
 * Shows a service order's type, time and price, lets the user apply a voucher and pick one payment
 * method, then posts the payment request to the server. The payable amount is the price minus any
 * voucher, rounded to two decimals and never below zero. It is written into needPayView, and the
 * balance check, the submit step and the third-party pay helpers all read that text back rather
 * than the needPay field. onCreate starts two asynchronous requests whose responses go to
 * PayTypeHandler and BalanceResponseHandler. Completion arrives either as the
 * "com.obtain.order.pay.back" broadcast, which opens ServiceConfirmPaySuccessActivity, or as a
 * pay_result extra in onActivityResult. On success, the order shared through
 * EstateApplication.currentServiceOrder is set to status 3.
 */
package com.dratavex.app.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.CommonWebViewActivity2;
import com.dratavex.app.EstateApplication;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.order.entity.ServiceOrderEntity;
import com.dratavex.app.shopping.entity.OrderPayTypeUtil;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.widget.dialog.PasswordDialog;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class ServiceConfirmPayActivity extends BaseActivity implements View.OnClickListener {

    private TextView serviceTypeView;
    private TextView serviceTimeView;
    private TextView orderPriceView;
    private TextView chitView;
    TextView needPayView;
    TextView balanceView;
    CheckBox balanceCheck;
    CheckBox alipayCheck;
    CheckBox cashCheck;
    CheckBox weChatCheck;//WeChat payment
    CheckBox unionPayCheck;//CUP payment

    String orderId;
    String orderType;
    String price;
    String balance;
    private String payType;// Payment mode
    private String orderNo;// Order no.
    private String serviceTimeStr;
    private String typeName;
    String payPassword;
    /**
     * Request code for the voucher picker (KimsSecuritiesActivity); onActivityResult matches it to
     * read the chosen voucher.
     */
    public final static int chitRequestCode = 0x001;
    /**
     * An empty string means no voucher, and submit tests it with equals(""); chitMoney is always
     * parsed as a double, with "0" meaning no discount.
     */
    private String chitId;//Voucher id
    private String chitMoney;//Voucher Amount
    private String chitName;//Name of the voucher
    private String payNote;
    /**
     * Price minus voucher amount, rounded to two decimals and clamped at zero; its string form
     * (for example "70.0") is what needPayView shows.
     */
    private double needPay;
    /**
     * True once a voucher has reduced the displayed amount; it selects pay type 8 over 6 for
     * balance payment and makes a tap on the voucher row clear the voucher instead of opening the
     * picker.
     */
    boolean chitApplied;
    private MessageDialog dialog;
    private Handler handler;
    private PayBackReceiver payBackReceiver;
    PasswordDialog passwordDialog;
    /**
     * Method ids as numeric strings, parsed by showPayTypes; while null, the method rows keep
     * their layout visibility.
     */
    ArrayList<String> payTypes;
    /**
     * Set only when the voucher came in with the launching intent; onClick then refuses to change
     * or clear it.
     */
    private boolean unusedFlag2;
    LoadingDialog loadingDialog;
    ServiceOrderEntity order;

    /**
     * These defaults mean "no voucher" and no password, but onCreate overwrites chitId and
     * chitMoney with whatever the intent carries.
     */
    public ServiceConfirmPayActivity() {
        EstateApplication app = (EstateApplication) getApplication();
        this.order = EstateApplication.currentServiceOrder;
        chitId = "";
        chitMoney = "0";
        chitApplied = false;
        unusedFlag2 = false;
        checkListener = new PayMethodCheckedListener(this);
        payPassword = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The price travels under the key "prince" and must parse as a double, because every
        // amount calculation below calls parseDouble on it.
        orderId = (String) intent.getExtras().get("orderid");
        orderNo = (String) intent.getExtras().get("pid");
        orderType = (String) intent.getExtras().get("type");
        price = (String) intent.getExtras().get("prince");
        typeName = (String) intent.getExtras().get("typename");
        serviceTimeStr = (String) intent.getExtras().get("field001");

        //Voucher id and voucher amount from the intent
        chitId = intent.getStringExtra("chitid");
        chitMoney = intent.getStringExtra("chitmoney");

        // The layout must be set before initViews, because findView looks views up in it.
        setContentView(R.layout.activity_service_confirm_pay);
        loadingDialog = new LoadingDialog(this);
        initViews();

        // A voucher passed in by the caller is applied at once: with price "100" and chitmoney
        // "30" the screen shows 70.0; with chitmoney "120" the difference is negative, so it shows
        // 0.0.
        if (!"0".equals(chitMoney)) {
            chitView.setText(chitName);
            Drawable nav_up = getResources().getDrawable(R.drawable.xuanze);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            chitView.setCompoundDrawables(null, null, nav_up, null);
            LogUtils.debug("--Double.parseDouble(price) - Double.parseDouble(chitmoney)--",
                    (Double.parseDouble(price) - Double.parseDouble(chitMoney)) + "");
            if (Double.parseDouble(price) - Double.parseDouble(chitMoney) >= 0) {
                needPay = Double.parseDouble(price) - Double.parseDouble(chitMoney);
                // Formatting with "#.00" rounds to two decimals (70.456 becomes "70.46"), and US
                // symbols keep '.' as the separator so parseDouble can read the result back.
                needPay = Double.parseDouble(new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US)).format(needPay));
                LogUtils.debug("-needPay-", needPay + "");
            } else {
                needPay = 0;
            }
            needPayView.setText(needPay + "");
            chitApplied = true;
            unusedFlag2 = true;
        }

        // The views must exist before these calls, because showPayTypes and the broadcast receiver
        // both touch them.
        loadPayTypes();
        loadBalance();
        registerPayReceiver();
    }

    private void loadPayTypes() {
        // Load the available payment types
        RequestParams params = HttpRequestHelper.getUserParams(this);
        // The server picks the available methods using module "live_manager" and the user's
        // getCureId value.
        params.put("module", "live_manager");
        params.put("condition", userInfo.getCureId());
        HttpRequestHelper.postJsonRequestWithParams(this, UrlData.GET_PAY_TYPE,
                params, new PayTypeHandler(this));
    }

    /**
     * Every row is hidden first, then only the listed ids are shown, using the same codes that
     * submit sends: 6 balance, 2 Alipay, 3 cash, 4 WeChat, 5 UnionPay. Unknown ids are ignored,
     * and a non-numeric id makes Integer.valueOf throw.
     */
    final void showPayTypes() throws Exception {
        View v1 = findView(R.id.relativeLayout_useBalance);
        View v2 = findView(R.id.relativeLayout_alipay);
        View v3 = findView(R.id.relativeLayout_useWeChat);
        View v4 = findView(R.id.relativeLayout_unionpay);
        View v5 = findView(R.id.relativeLayout_cashPay);
        // Returning before the rows are hidden leaves every method as the layout declares it when
        // no list has arrived.
        if (payTypes == null) {
            return;
        }
        v1.setVisibility(View.GONE);
        v2.setVisibility(View.GONE);
        v3.setVisibility(View.GONE);
        v4.setVisibility(View.GONE);
        v5.setVisibility(View.GONE);
        for (String id : payTypes) {
            switch (Integer.valueOf(id).intValue()) {
                case 6:
                    v1.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    v2.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    v5.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    v3.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    v4.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Registered in onCreate and removed in onDestroy; on Android 13+ it is registered as not
     * exported, so broadcasts from other apps are not delivered to it.
     */
    private void registerPayReceiver() {
        payBackReceiver = new PayBackReceiver();
        IntentFilter mFilter01 = new IntentFilter();
        mFilter01.addAction("com.obtain.order.pay.back");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(payBackReceiver, mFilter01, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(payBackReceiver, mFilter01);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Exceptions from unregistering are caught and printed, so onDestroy always completes.
            unregisterReceiver(payBackReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        TextView titleText = (TextView) findView(R.id.textView_titleBarTitle);
        titleText.setText(R.string.confirm_to_pay);
        findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
        findView(R.id.linearLayout_zhifudanbao).setOnClickListener(this);

        serviceTypeView = (TextView) findView(R.id.textView_serviceType);
        serviceTypeView.setText(typeName);

        serviceTimeView = (TextView) findView(R.id.textView_serviceTime);
        // Long.valueOf needs field001 to be a numeric string; otherwise it throws while the views
        // are being built.
        serviceTimeView.setText(DateUtils2.formatEpochSeconds(Long.valueOf(serviceTimeStr), "yyyy-MM-dd HH:mm"));

        orderPriceView = (TextView) findView(R.id.textView_orderPrice);
        orderPriceView.setText(price);

        chitView = (TextView) findView(R.id.textView_useKimsSecurities);
        chitView.setOnClickListener(this);

        needPayView = (TextView) findView(R.id.textView_need_pay);
        // Starts at the full price; a voucher replaces this text later, and clearing the voucher
        // restores it.
        needPayView.setText(price);

        balanceView = (TextView) findView(R.id.textView_balance);

        // All five checkboxes share one PayMethodCheckedListener, created in the constructor
        // before initViews runs.
        balanceCheck = (CheckBox) findView(R.id.iv_confirm_pay_type1);
        balanceCheck.setOnCheckedChangeListener(checkListener);

        alipayCheck = (CheckBox) findView(R.id.iv_confirm_pay_type2);
        alipayCheck.setOnCheckedChangeListener(checkListener);

        cashCheck = (CheckBox) findView(R.id.iv_confirm_pay_type3);
        cashCheck.setOnCheckedChangeListener(checkListener);

        weChatCheck = (CheckBox) findView(R.id.iv_confirm_pay_type4);
        weChatCheck.setOnCheckedChangeListener(checkListener);

        unionPayCheck = (CheckBox) findView(R.id.iv_confirm_pay_type5);
        unionPayCheck.setOnCheckedChangeListener(checkListener);

        findView(R.id.button_confirm_submit).setOnClickListener(this);
    }

    private CompoundButton.OnCheckedChangeListener checkListener;

    /**
     * A voucher chosen in the picker is applied the same way as in onCreate, but unusedFlag2 stays
     * false, so the user can still clear it. A null result returns early and skips the pay_result
     * check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case chitRequestCode:
                if (data != null) {
                    // While cash is selected, the returned voucher is rejected with a toast and
                    // the earlier voucher state is kept.
                    if (cashCheck.isChecked()) {
                        ToastUtils.showToast(ServiceConfirmPayActivity.this, "现金支付不能使用代金劵");
                        break;
                    }
                    chitId = data.getStringExtra("chitid");
                    chitName = data.getStringExtra("chitname");
                    chitMoney = data.getStringExtra("chitmoney");
                    LogUtils.debug("--to：代金劵Id chitid--", chitId);
                    if (chitId != null) {
                        chitView.setText(chitName);
                        Drawable nav_up = getResources().getDrawable(R.drawable.xuanze);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        chitView.setCompoundDrawables(null, null, nav_up, null);
                        LogUtils.debug("--Double.parseDouble(price) - Double.parseDouble(chitmoney)--",
                                (Double.parseDouble(price) - Double.parseDouble(chitMoney)) + "");
                        if (Double.parseDouble(price) - Double.parseDouble(chitMoney) >= 0) {
                            needPay = Double.parseDouble(price) - Double.parseDouble(chitMoney);
                            needPay = Double.parseDouble(new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US)).format(needPay));
                            LogUtils.debug("-needPay-", needPay + "");
                        } else {
                            needPay = 0;
                        }
                        needPayView.setText(needPay + "");
                        chitApplied = true;
                    }
                } else {
                    return;
                }
                break;
        }
        // Reached for any request code, so any returned result carrying pay_result=true shows the
        // success dialog.
        if (data != null) {
            if (data.getBooleanExtra("pay_result", false)) {
                showPayResult(true);
            }
        }
    }

    /**
     * One MessageDialog is reused by every prompt here, so each caller sets its own title, message
     * and buttons before showing it. The OK button is handled by FinishClickListener3.
     */
    public void showPayResult(boolean success) {
        if (null == dialog) {
            dialog = new MessageDialog(this);
        }
        dialog.setTitle("支付成功");
        if (success) {
            if (order != null) {
                // Status 3 is written into the shared order object so other screens holding
                // currentServiceOrder see the change.
                order.setStatus(3);
            }
            dialog.setMessage("您可以在我的订单中查看订单信息");
        } else {
            dialog.setMessage(getResources().getString(R.string.pay_failed));
        }
        dialog.setPositiveButton(getResources().getString(R.string.sure), new FinishClickListener3(this));
        dialog.getDialog().show();
    }

    private void loadBalance() {
        RequestParams params = HttpRequestHelper.getUserParams(this);
        // The balance lookup posts the member id together with the stored login password.
        params.put("mid", "" + userInfo.getMemberId());
        LogUtils.debug("--mid--", "" + userInfo.getMemberId());
        params.put("password", userInfo.getPassword());
        HttpRequestHelper.postJsonRequestWithParams(this,
                UrlData.URL_LIVEMANAGER_GET_BALANCE, params,
                new BalanceResponseHandler(this));
    }

    public void showBalanceNotEnoughDialog() {
        if (dialog == null) {
            dialog = new MessageDialog(this);
        }
        dialog.setTitleVisible(false);
        dialog.setMessage("您的余额不足");
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        // The two buttons offer changing the payment method or recharging; RechargeClickListener
        // handles the choice.
        dialog.setButtons("更改支付方式", "充值", new RechargeClickListener(this));
        dialog.getDialog().show();
    }

    final void payByAlipay() {
        OrderPayTypeUtil payTypeUtil = new OrderPayTypeUtil(this);
        // Alipay receives the amount as a double parsed from needPayView, while UnionPay and
        // WeChat below receive the trimmed text itself.
        payTypeUtil.toAlipayPay2(orderNo, "生活管家", "生活管家",
                Double.parseDouble(needPayView.getText().toString().trim()));
    }

    final void payByUnionPay() {
        OrderPayTypeUtil payTypeUtil = new OrderPayTypeUtil(this);
        payTypeUtil.toUnionPay(needPayView.getText().toString().trim(), orderNo, "生活管家");
    }

    final void payByWeChat() {
        OrderPayTypeUtil payTypeUtil = new OrderPayTypeUtil(this);
        payTypeUtil.toWeChatPay(needPayView.getText().toString().trim(), orderNo, "生活管家", false);
    }

    /**
     * Both the back key and the title-bar back button end up here; ServiceOrderClickListener
     * decides whether to leave.
     */
    public void showCancelPayDialog() {
        if (dialog == null) {
            dialog = new MessageDialog(this);
        }
        dialog.setTitle("确定要取消支付？");
        dialog.setMessage("您可以在待付款订单中继续支付");
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setButtons("取消", "确定", new ServiceOrderClickListener(this));
        dialog.getDialog().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showCancelPayDialog();
            // Returning true consumes the back key, so the activity closes only through the
            // dialog.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * balance and pwd are sent only when the balance box is checked; pwd is payPassword, which is
     * "" unless it has been set elsewhere.
     */
    protected void submitPayment(String paytype, String chitid, String balance) {
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("orderid", orderId);// Order id
        params.put("types", orderType);
        params.put("paytype", paytype);
        params.put("chitid", chitid);// Voucher id

        if (balanceCheck.isChecked()) {
            params.put("balance", balance);
            params.put("pwd", payPassword);
        }

        LogUtils.debug("-订单id-", orderId);
        LogUtils.debug("-订单号-", orderNo);
        LogUtils.debug("-订单类别id-", orderType);
        LogUtils.debug("-支付方式（1余额支付，2支付宝支付，3现金支付）-", paytype);
        LogUtils.debug("-代金券id-", chitid);
        LogUtils.debug("-使用余额-", balance);

        HttpRequestHelper.postJsonRequestWithParams(this,
                UrlData.URL_LIVEMANAGER_GET_TOPAY, params,
                new PaymentResultHandler(this, chitid));
    }

    /**
     * Chooses the pay type code. The outer test takes the normal path when there is no voucher or
     * the voucher is worth less than the price. For example, price 100 with voucher 30 reaches the
     * checkbox branches, while voucher 120 with a non-empty chitId jumps to the final else and
     * sends type 7 with amount 0.0.
     */
    final void submit() {
        if (chitId.equals("") || Double.parseDouble(chitMoney) - Double.parseDouble(price) < 0) {
            // With nothing checked, type 7 is only possible when chitId is empty and chitMoney is
            // at least the price, for example "0" against a price of "0"; otherwise a toast asks
            // for a method.
            if (!balanceCheck.isChecked() && !alipayCheck.isChecked() && !cashCheck.isChecked() &&
                    !weChatCheck.isChecked() && !unionPayCheck.isChecked()) {
                if (Double.parseDouble(chitMoney) - Double.parseDouble(price) >= 0) {
                    payType = "7";
                    submitPayment(payType, chitId, "" + Double.parseDouble(needPayView.getText().toString().trim()));
                } else {
                    ToastUtils.showToast(this, "请选择一种支付方式");
                }
            } else if (balanceCheck.isChecked()) {
                // Balance without a voucher sends type 6 with an empty chitid; with a voucher it
                // sends type 8 with chitId. Both need the balance to cover the displayed amount.
                if (!chitApplied) {
                    if (Double.parseDouble(balance) >= Double.parseDouble(needPayView.getText().toString().trim())) {
                        payType = "6";
                        submitPayment(payType, "", "" + Double.parseDouble(needPayView.getText().toString().trim()));
                    } else {
                        showBalanceNotEnoughDialog();
                    }
                } else {
                    if (Double.parseDouble(balance) >= Double.parseDouble(needPayView.getText().toString().trim())) {
                        payType = "8";
                        submitPayment(payType, chitId, "" + Double.parseDouble(needPayView.getText().toString().trim()));

                    } else {
                        showBalanceNotEnoughDialog();
                    }
                }
            } else if (alipayCheck.isChecked()) {
                // Alipay payment, if voucher is not used, voucher id is empty
                if (!chitApplied) {
                    // A chitId that arrived without a discount being applied is blanked so Alipay
                    // is never sent an unused voucher.
                    chitId = "";
                }
                payType = "2";
                submitPayment(payType, chitId, needPayView.getText().toString().trim());
            } else if (cashCheck.isChecked()) {
                payType = "3";
                // Cash always sends the full price and no voucher, matching the rule in
                // onActivityResult that cash cannot use vouchers.
                submitPayment(payType, "", price);
            } else if (weChatCheck.isChecked()) {
                payType = "4";
                submitPayment(payType, chitId, needPayView.getText().toString().trim());
            } else if (unionPayCheck.isChecked()) {
                payType = "5";
                submitPayment(payType, chitId, needPayView.getText().toString().trim());
            }
        } else {
            payType = "7";
            submitPayment(payType, chitId, "" + Double.parseDouble(needPayView.getText().toString().trim()));
        }
    }

    private void checkPayPassword() {
        // Unless the "is_set_pay_pwd" preference equals "1", the user is offered a prompt to set a
        // pay password (SetPayPasswordClickListener) instead of entering one.
        if (!"1".equals(userInfo.getPreferenceString("is_set_pay_pwd"))) {
            if (dialog == null) {
                dialog = new MessageDialog(this);
            }
            dialog.setTitle(R.string.pay_pwd_hint);
            dialog.setMessage(R.string.pay_pwd_message);
            dialog.setButtons(R.string.cancel, R.string.setting, new SetPayPasswordClickListener(this));
            dialog.getDialog().show();
        } else {
            if (passwordDialog == null) {
                passwordDialog = new PasswordDialog(this);
            }
            passwordDialog.setTitle("请输入支付密码");
            passwordDialog.setButtons(R.string.cancel, R.string.confirm, new PayPasswordConfirmListener(this));
            passwordDialog.getDialog().show();
            if (handler == null) {
                handler = new Handler();
            }
            // The Handler is created lazily on the UI thread, and PasswordVerifyRunnable runs one
            // second after the password dialog is shown.
            handler.postDelayed(new PasswordVerifyRunnable(this), 1000);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
                showCancelPayDialog();
                break;
            case R.id.linearLayout_zhifudanbao:
                WebIntentEntity entity = new WebIntentEntity(UrlData.URL_DANBAOZHIFU, "支付担保");
                Intent intent1 = new Intent(this, CommonWebViewActivity2.class);
                intent1.putExtra("webIntentEntity", entity);
                intent1.putExtra("isHidePanel", true);
                startActivity(intent1);
                break;
            case R.id.textView_useKimsSecurities:
                // Toggle the voucher; a voucher bound on entry cannot be changed
                if (unusedFlag2) {
                    ToastUtils.showToast(this, getString(R.string.is_binding_voucher));
                    return;
                }
                // The first tap opens the picker with the price, type and order id; the next tap
                // clears the voucher, restores the full price, and resets chitId to "" and
                // chitMoney to "0".
                if (!chitApplied) {
                    Intent intent = new Intent(this, KimsSecuritiesActivity.class);
                    intent.putExtra("prince", price);
                    intent.putExtra("type", orderType);
                    intent.putExtra("orderid", orderId);
                    startActivityForResult(intent, chitRequestCode);
                } else {
                    chitView.setText("使用代金劵");
                    needPayView.setText(price);
                    Drawable nav_up = getResources().getDrawable(R.drawable.arrow_small);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    chitView.setCompoundDrawables(null, null, nav_up, null);
                    chitApplied = false;
                    chitId = "";
                    chitMoney = "0";
                }
                break;
            case R.id.button_confirm_submit:
                // Balance payment is checked against the displayed amount and then goes through
                // the pay password; every other method goes straight to submit.
                if (balanceCheck.isChecked()) {
                    if (Double.parseDouble(balance) >= Double.parseDouble(needPayView.getText().toString().trim())) {
                        checkPayPassword();
                    } else {
                        showBalanceNotEnoughDialog();
                    }
                } else {
                    submit();
                }
                break;
        }
    }

    /**
     * Reacts to the pay-back broadcast. A failure shows a toast and keeps this screen. A success
     * marks the shared order as status 3 and opens the success screen with the order id, the last
     * payType, the displayed amount and the order type, then closes this activity.
     */
    private class PayBackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            boolean success = intent.getBooleanExtra("success", false);
            if (action != null) {
                switch (action) {
                    case "com.obtain.order.pay.back":
                        if (!success) {
                            ToastUtils.showToast(ServiceConfirmPayActivity.this, "支付失败");
                            return;
                        }
                        if (order != null) {
                            order.setStatus(3);
                        }
                        Intent intent1 = new Intent(ServiceConfirmPayActivity.this,
                                ServiceConfirmPaySuccessActivity.class);
                        intent1.putExtra("orderid", orderId);
                        intent1.putExtra("payType", payType);
                        intent1.putExtra("needPay", needPayView.getText().toString().trim());
                        intent1.putExtra("types", orderType);
                        startActivity(intent1);
                        finish();
                        break;
                }
            }
        }
    }
}
