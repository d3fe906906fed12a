/*
 * Drives a pay screen for one order. onCreate reads the order id, amount and optional countdown
 * from the launching Intent, shows the stored balance, asks the server for the current balance,
 * and listens for pay-result and balance broadcasts. Pressing pay branches on the checked radio
 * button: balance goes through a password dialog, and other methods go either to the subclass's
 * requestThirdPartyPay (when setThirdPartyPay(true) was called) or straight to a channel via
 * OrderPayTypeUtil. Server replies come back through RequestCallback, routed by the request code
 * stored on one reused HttpRequest. Channel results arrive as broadcasts filtered by getOrderType.
 * Subclasses supply the order type, success handling and the right title bar action.
 */
package com.dratavex.app.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.home.entity.BalanceResponseEntity;
import com.dratavex.app.mine.ChongZhiActivity;
import com.dratavex.app.shopping.entity.OrderPayTypeUtil;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.widget.dialog.PasswordDialog;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付界面  抽取的基类
 */
public abstract class BasePayActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, RequestCallback {
    // 支付倒计时
    @Bind(R.id.tv_time)
     TextView tvTime;
    @Bind(R.id.ll_tiem_parent)
     LinearLayout llTiemParent;
    // 实际支付的价格
    @Bind(R.id.tv_actual_money)
     TextView tvActualMoney;
    // 余额支付
    @Bind(R.id.rb_banlance_pay)
     RadioButton rbBanlancePay;
    // 支付方式选择
    @Bind(R.id.rg_parent)
     RadioGroup rgParent;
    // 立即支付按钮
    @Bind(R.id.bt_pay)
     Button btPay;
    /**
     * Starts from the preference value and is replaced by the server's figure in
     * handleBalanceResult. It is compared with payPrice to decide whether recharging is offered.
     */
    private double balance; // 会员余额
    private DecimalFormat moneyFormat;
    String orderType;
    @Bind(R.id.ll_loading)
     LinearLayout llLoading;
    private boolean useThirdPartyPay; // 是否只用第三方支付
    //立即充值
    @Bind(R.id.bt_to_pay)
     Button btToPay;
    @Bind(R.id.rl_to_pay)
     RelativeLayout rlToPay;

    /**
     * These request codes route server replies: 1 for the pay request, 3 for the balance request,
     * 4 for the payment query. The callbacks switch on them, so each must stay distinct.
     */
    private final int requestCodeOne = 1; // 支付回调
    private final int requestCodeTwo = 2;
    private final int requestCodeThree = 3; // 余额回调
    private final int requestCodeFour = 4; // 查询支付
    /**
     * Comes from the Intent extra pay_price and is 0.00 when that extra is absent; a value of zero
     * or less limits payment to balance.
     */
    private double payPrice;
    Activity activity;
    private String userId;
    private HttpRequest request;
    private RequestManager requestHelper;
    private MessageDialog dialog; // 对话框
    /**
     * Set only in payByChannel and passed to onPaySucceeded when the success broadcast arrives, so
     * it stays null if no channel was launched here.
     */
    private String payTypeName;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must be set before ButterKnife.bind so the required views
        // exist, and views must be bound before initViews reads them. userId depends on
        // preferences loaded in BaseActivity.onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_store_order_pay);
        ButterKnife.bind(this);
        activity = this;
        userId = userInfo.getMid2() + "";
        this.initViews();
        requestBalance();
        registerPayReceiver();
        initRightListener();
    }


    /**
     * 只用第三方支付时发起支付
     *
     * @param payType 支付类型码
     */
    protected abstract void requestThirdPartyPay(String payType);

    /**
     * 支付成功调用
     *
     * @param orderId
     * @param price
     * @param payType
     */
    protected abstract void onPaySucceeded(String orderId, String price, String payType);

    /**
     * 初始化右按钮监听
     */
    protected abstract void initRightListener();

    /**
     * 支付类型点击
     *
     * @param payType
     */
    protected abstract void onPayTypeSelected(int payType);

    /**
     * 标题
     *
     * @param title
     */
    protected abstract void setPayTitle(String title);


    /**
     * 获取订单类型
     */
    protected abstract String getOrderType();


    /**
     * 刷新界面
     */
    protected abstract void onRefresh();

    /**
     * 接收 选择支付 回调
     */
    class PayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            String orderType1 = intent.getStringExtra("orderType");
            switch (action) {
                case "com.obtain.order.pay.back":
                    // 此次支付对应的orderType是本页面订单类型
                    if (orderType1.equals(getOrderType())) {
                        // The success extra defaults to false, so a pay-back broadcast without it
                        // is treated as a failure and shows the failure dialog.
                        boolean success = intent.getBooleanExtra("success", false);
                        if (success) {
                            // The amount passed on is payPrice as text (for example 12.5 becomes
                            // "12.5"), and the pay type is whatever payByChannel last stored.
                            onPaySucceeded(orderId, "" + payPrice, payTypeName);
                            finish();
                        } else {
                            showResultDialog(getString(R.string.message), getString(R.string.pay_failed), true);
                        }
                    }
                    break;
                case "com.update.balance": // 支付后更新余额
                    requestBalance();
                    break;
            }
        }
    }

    /**
     * 注册支付回调监听接收器
     */
    private void registerPayReceiver() {
        // Registered in onCreate and unregistered in onDestroy. One receiver takes both actions
        // and tells them apart by action string.
        payReceiver = new PayResultReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.update.balance");
        intentFilter.addAction("com.obtain.order.pay.back");
        registerReceiver(payReceiver, intentFilter);
    }

    private PayResultReceiver payReceiver; // 支付结果广播接收器


    /**
     * 初始化视图
     */
    private void initViews() {
        // 金额格式
        moneyFormat = CommonUtils.getDecimalFormat();
        initLeftButton();
        showTitleRes(R.string.confirm_to_pay);

        btPay.setOnClickListener(this);
        btToPay.setOnClickListener(this);
        String balance = userInfo.getBalance();
        // Double.parseDouble throws if the stored balance is null or not numeric, which aborts
        // onCreate. The raw string, not the parsed value, is shown in the balance button's label.
        this.balance = Double.parseDouble(balance);
        rbBanlancePay.setText(getString(R.string.banlance_pay, balance));
        rgParent.setOnCheckedChangeListener(this);
        // 获取传回的数据
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderid");
        payPrice = intent.getDoubleExtra("pay_price", 0.00);
        // The amount is formatted with the shared money format from CommonUtils and prefixed by
        // the currency string.
        tvActualMoney.setText(getString(R.string.yuan) + moneyFormat.format(payPrice));
        // stime is the remaining time in seconds and is -1 when the extra is absent, so a missing,
        // zero or negative value hides the countdown row.
        long stime = intent.getLongExtra("stime", -1);
        // 如果有倒计时时间
        if (stime > 0) {
            startCountdown(stime);
        } else {
            llTiemParent.setVisibility(View.GONE);
        }
    }

    /**
     * 开始倒计时
     *
     * @param stime 剩余秒数
     */
    private void startCountdown(long stime) {
        // Converts seconds to milliseconds for the timer, passing a 1000 ms step; for example 900
        // s becomes 900000 ms.
        new PayCountdownTimer(this, stime * 1000L, 1000L).start();
    }

    /**
     * 显示提示对话框
     *
     * @param message
     */
    void showMessageDialog(String message) {
        // Skipped while the Activity is finishing, so no dialog is attached to a window that is
        // going away.
        if (isFinishing()) {
            return;
        }
        // One MessageDialog instance is shared by every prompt on this screen. Each caller sets
        // its own title, message and buttons before showing it, so the last call decides what the
        // dialog shows.
        if (dialog == null) {
            dialog = new MessageDialog(activity, R.style.CustomDialog);
        }
        dialog.setTitleRes(R.string.title_tip).setCancelable(false).setMessage(message)
                .setPositiveButton(R.string.i_know, new PayCancelListener(this)).create().show();
    }

    /**
     * 显示支付取消提示框
     */
    private void showCancelDialog() {
        if (dialog == null) {
            dialog = new MessageDialog(activity, R.style.CustomDialog);
        }
        // Unlike the message and result prompts, this one can be dismissed with the back key.
        dialog.setCancelable(true);
        dialog.setTitleRes(R.string.title_tip);
        dialog.setMessageRes(R.string.sure_you_want_to_cancel_the_payment);
        dialog.setButtons(R.string.cancel, R.string.certain, new PayOptionListener(this));
        dialog.create().show();
    }

    // 支付密码输入对话框
    PasswordDialog passwordDialog;

    /**
     * 显示密码输入对话框
     */
    private void showPasswordDialog() {
        // The pay password flag is the string "1" when a password is set. Null or any other value
        // leads to the setup prompt instead of password entry.
        String isSetPaypwd = userInfo.getPreferenceString("is_set_pay_pwd");
        if (!"1".equals(isSetPaypwd)) { // 没有设置密码则弹窗提示并请求设置
            if (dialog == null) {
                // If the shared dialog does not exist yet, it is created here without the
                // CustomDialog style that the other prompts use.
                dialog = new MessageDialog(activity);
            }
            dialog.setTitleRes(R.string.pay_pwd_hint);
            dialog.setMessageRes(R.string.pay_pwd_message);
            dialog.setButtons(R.string.cancel, R.string.setting, new SetPayPasswordListener(this));
            dialog.create().show();
        } else { // 已经设置过支付密码
            if (passwordDialog == null) {
                passwordDialog = new PasswordDialog(activity);
            }
            passwordDialog.setTitle(getString(R.string.enter_the_password_for_payment));
            passwordDialog.setButtons(R.string.cancel, R.string.confirm, new PayPasswordCompleteHandler(this));
            passwordDialog.create().show();
            if (handler == null) {
                handler = new Handler();
            }
            // The keyboard is requested 500 ms after the dialog is shown. The Handler is created
            // lazily on the thread that runs this method.
            handler.postDelayed(new ShowKeyboardRunnable(this), 500);
        }
    }

    private Handler handler; // 用来延迟显示密码输入键盘

    /**
     * 请求用户余额
     */
    private void requestBalance() {
        // Balance requests show no toast, and onRequestFailed ignores their failures, so the
        // screen keeps the preference balance if the call fails.
        RequestParams params = HttpRequestHelper.getUserParams(activity);
        params.put("mid", userId + "");
        params.put("password", userInfo.getPassword());
        sendRequest(UrlData.URL_LIVEMANAGER_GET_BALANCE, params, requestCodeThree, false);
    }

    /**
     * 发送请求
     *
     * @param url  请求地址
     * @param code 请求类型
     */
    private void sendRequest(String url, RequestParams params, int code, boolean isShowToast) {
        // One RequestManager and one HttpRequest are created on first use and reused for every
        // call. Each call overwrites the url, params, toast flag and request code on that object,
        // and onRequestSuccess and onRequestFailed read back the code set here.
        if (requestHelper == null) {
            requestHelper = new RequestManager(activity, this);
        }
        if (request == null) {
            request = new HttpRequest(url, params, isShowToast);
        } else {
            request.setUrl(url);
            request.setParams(params);
            request.setShowToast(isShowToast);
        }
        request.setRequestCode(code);
        requestHelper.execute(request);
    }


    @Override
    public void onClick(View v) {
        // Overrides BaseActivity.onClick without calling it, so the back arrow asks for
        // confirmation instead of finishing directly.
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
                showCancelDialog();
                break;

            case R.id.bt_to_pay: // 立即充值
                Intent intent = new Intent(activity, ChongZhiActivity.class);
                // The tag extra marks this launch of ChongZhiActivity as coming from the pay
                // selection screen.
                intent.putExtra("tag", "is_from_select_pay");
                startActivity(intent);
                break;

            case R.id.bt_pay: // 立即支付
                startPay();
                break;
        }

    }

    /**
     * 开始支付操作
     */
    public void startPay() {
        // The balance branch runs even when payPrice is 0, since balance is the only method
        // allowed for a zero amount.
        int checkedRadioButtonId = rgParent.getCheckedRadioButtonId();
        if (checkedRadioButtonId == R.id.rb_banlance_pay) { // 当选择余额支付时
            showPasswordDialog();
        } else {
            // 当支付的钱数为0时，请选择余额支付！
            if (payPrice == 0) {
                ToastUtils.showToast(activity, R.string.pro_amount_of_0_can_only_use_the_balace_payment);
                return;
            }
            // 通知第三方支付
            if (useThirdPartyPay) {
                String payTypeCode = getPayTypeCode();
                requestThirdPartyPay(payTypeCode);
            } else {
                payByChannel();
            }
        }
    }

    /**
     * 获取支付类型码
     *
     * @return
     */
    private String getPayTypeCode() {
        String payTypeCode;
        // Any other id, including -1 when nothing is checked, falls back to the same code as
        // rb_we_chat_pay.
        switch (rgParent.getCheckedRadioButtonId()) {
            case R.id.rb_we_chat_pay:
                payTypeCode = "4";
                break;
            case R.id.rb_alipay_pay:
                payTypeCode = "2";
                break;
            case R.id.rb_union_pay:
                payTypeCode = "5";
                break;
            default:
                payTypeCode = "4";
        }
        return payTypeCode;
    }

    /**
     * 调用第三方支付
     *
     */
    private void payByChannel() {
        int checkedRadioButtonId = rgParent.getCheckedRadioButtonId();
        String orderType = getOrderType();
        // If none of the listed buttons is checked, nothing is launched and payTypeName keeps its
        // earlier value.
        switch (checkedRadioButtonId) {
            case R.id.rb_we_chat_pay: // 平台做的微信支付
                new OrderPayTypeUtil(activity).toWeChatPay(payPrice + "", orderId, orderType, false);
                payTypeName = getString(R.string.paytyme_wewchat); // 支付方式
                break;
            case R.id.rb_alipay_pay: // 支付宝支付
                new OrderPayTypeUtil(activity).toAlipayPay2(orderId, orderType, orderType, payPrice);
                payTypeName = getString(R.string.paytyme_alipay); // 支付方式
                break;
            case R.id.rb_union_pay: // 银联支付
                new OrderPayTypeUtil(activity).toUnionPay(payPrice + "", orderId, orderType);
                payTypeName = getString(R.string.paytyme_union); // 支付方式
                break;
        }
    }

    /**
     * 限制第三方支付
     *
     * @param value true 只用第三方支付
     */
    public void setThirdPartyPay(boolean value) {
        // Subclasses set this to send non-balance payments through requestThirdPartyPay, with a
        // code from getPayTypeCode, instead of payByChannel.
        useThirdPartyPay = value;
    }

    /**
     * 是否只用第三方支付
     *
     * @return
     */
    public boolean isThirdPartyPay() {
        return useThirdPartyPay;
    }

    /**
     * 显示支付结果
     *
     * @param mess
     */
    private void showResultDialog(String title, String mess, boolean isFinish) {
        // Shares the same dialog instance as the other prompts; every caller in this class passes
        // isFinish as true.
        if (dialog == null) {
            dialog = new MessageDialog(this, R.style.CustomDialog);
        }
        dialog.setCancelable(false);
        dialog.setTitle(title);
        dialog.setMessage(mess);
        dialog.setPositiveButtonText(getString(R.string.sure), new ConditionalFinishListener(this, isFinish));
        dialog.create().show();
    }

    /**
     * Cleared when the pay request fails, when its reply is handled, or when no network is found
     * after sending. Nothing in this class sets it to true.
     */
    boolean payProcessing; // 标记支付是否正在前进中

    /**
     * 发送支付请求
     *
     * @param params 支付请求参数
     * @param url    支付请求地址
     */
    protected void sendPayRequest(RequestParams params, String url) {
        // The request is handed off first and the network check runs afterwards. When offline, the
        // flag is cleared after the send attempt has already been made.
        sendRequest(url, params, requestCodeOne, true);
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            payProcessing = false;
        }
    }

    /**
     * 发送查询请求
     *
     * @param params 支付请求参数
     * @param url    支付请求地址
     */
    protected void sendQueryRequest(RequestParams params, String url) {
        sendRequest(url, params, requestCodeFour, true);
    }

    // 监听请求失败
    @Override
    public void onRequestFailed(HttpRequest request, String resultString) {
        // Only pay-request failures are reported; failed balance and query requests produce no
        // message.
        switch (request.getRequestCode()) {
            case requestCodeOne:
                showResultDialog(getString(R.string.message), getString(R.string.pay_failed), true);
                payProcessing = false;
                break;
        }
    }

    // 监听请求成功
    @Override
    public void onRequestSuccess(HttpRequest request, String resultString) {
        switch (request.getRequestCode()) {
            case requestCodeOne:
                handlePayResult(resultString);
                break;

            case requestCodeThree:
                handleBalanceResult(resultString);
                break;

            case requestCodeFour:
                handlePayQueryResult(resultString);
                break;
        }
    }

    /**
     * 处理查询支付返回
     *
     * @param resultString 查询返回字符串
     */
    private void handlePayQueryResult(String resultString) {
        try {
            JSONObject jSONObject = new JSONObject(resultString);
            // A status of "200" launches the selected channel through payByChannel, and any other
            // status does nothing. Unparsable JSON or a missing status field shows the failure
            // dialog.
            if (jSONObject != null && jSONObject.getString("status").equals("200")) {
                payByChannel(); // 支付请求
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showResultDialog(getString(R.string.message), getString(R.string.pay_failed), true);
        }
    }

    /**
     * 处理支付结果
     *
     * @param resultString
     */
    private void handlePayResult(String resultString) {
        try {
            // Cleared before parsing, so the in-progress state ends whatever the outcome.
            payProcessing = false;
            JSONObject jSONObject = new JSONObject(resultString);
            if (jSONObject != null) {
                String status = jSONObject.getString("status");
                // If neither info nor msg is present, getString throws JSONException, and the
                // failure dialog is shown even when status was "200".
                String info = jSONObject.has("info") ? jSONObject.getString("info") : jSONObject.getString("msg");
                if (status.equals("200")) {
                    String orderId2, payPrice2, payType2;
                    // With a data object, the server's order id, price and pay type are reported.
                    // Without one, the local order id, payPrice and the balance-pay label are
                    // used; for example, payPrice 30.0 is passed as "30.0".
                    if (jSONObject.has("data")) { // 使用返回的支付数据
                        JSONObject jSONData = jSONObject.getJSONObject("data");
                        orderId2 = jSONData.getString("order_id");
                        payPrice2 = jSONData.getString("payprice");
                        payType2 = jSONData.getString("paytype");
                    } else { // 无返回数据时按余额支付处理
                        orderId2 = orderId;
                        payPrice2 = payPrice + "";
                        payType2 = getString(R.string.banlance_pay2);
                    }
                    // The refresh broadcast is sent before onPaySucceeded and finish, so it goes
                    // out even though this screen closes right after.
                    sendBroadcast(new Intent("com.dratavex.update")); // 通知刷新订单
                    onPaySucceeded(orderId2, payPrice2, payType2); // 通知支付成功
                    finish();
                } else {
                    // A non-200 status keeps the screen open and shows the server's message as a
                    // toast.
                    ToastUtils.showToast(activity, info);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showResultDialog(getString(R.string.message), getString(R.string.pay_failed), true);
        }
    }

    /**
     * 处理余额回调
     *
     * @param resultString
     */
    private void handleBalanceResult(String resultString) {
        BalanceResponseEntity entity = BalanceResponseEntity.getInstance(resultString);
        if (entity != null) {
            // Here success is the status "0", not "200" as in the pay and query replies.
            if ("0".equals(entity.getStatus())) {
                balance = Double.parseDouble(entity.getBalance());
                rbBanlancePay.setText(getString(R.string.banlance_pay, entity.getBalance() + ""));
                // For example, a balance of 30.5 against payPrice 50 unchecks balance pay,
                // disables the pay button and shows the recharge row. A balance of 50 or more
                // hides the row and leaves the button unchanged.
                if (balance >= payPrice) {
                    rlToPay.setVisibility(View.GONE);// 立即充值隐藏
                } else {
                    rbBanlancePay.setChecked(false);
                    btPay.setEnabled(false);
                    rlToPay.setVisibility(View.VISIBLE);// 立即充值显示
                }

            }
            // The loading row is hidden once any parsable reply arrives, whatever its status; a
            // null entity leaves it showing.
            if (llLoading.getVisibility() == View.VISIBLE) {
                llLoading.setVisibility(View.GONE);
            }
        }
    }

    // RadioGroup选择响应
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        // With a positive price any method enables the pay button, which also re-enables it after
        // handleBalanceResult disabled it. With zero or less, only the balance button enables it.
        if (payPrice <= 0) { // 价格为0时只能选择余额支付
            if (checkId == R.id.rb_banlance_pay) {
                btPay.setEnabled(true);
            } else {
                btPay.setEnabled(false);
            }
        } else {
            btPay.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same cancel confirmation as the title bar arrow instead of closing
        // at once.
        showCancelDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // requestHelper exists only if a request was sent; cancelAll is called on it so
        // outstanding work tied to this screen is stopped.
        if (requestHelper != null) {
            requestHelper.cancelAll();
        }
        // Pairs with registerPayReceiver in onCreate.
        unregisterReceiver(payReceiver);
    }
}
