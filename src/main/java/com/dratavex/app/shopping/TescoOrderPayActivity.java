/*
 * Runs the payment step for a shop order: it reads the order id, price, score and an optional
 * countdown from the launching Intent, then shows the amount and the user's balance. The user pays
 * either through a client app or from balance. WeChat and UnionPay hand off to OrderPayTypeUtil
 * directly, the alipay row first passes a server check in checkPay, and balance payment goes
 * through verifyBalance, a password dialog and submitPay. All three server calls share one
 * RequestManager and come back through onRequestSuccess keyed by codeOne to codeThree, while
 * external payment results arrive as broadcasts to PayResultReceiver.
 */
package com.dratavex.app.shopping;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.entity.BalanceResponseEntity;
import com.dratavex.app.shopping.entity.InfoResponseEntity;
import com.dratavex.app.shopping.entity.OrderPayTypeUtil;
import com.dratavex.app.shopping.entity.TescoOrderPayBalancePayEntity;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.RsaUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.widget.dialog.PasswordDialog;
import com.loopj.android.http.RequestParams;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 商城用户-订单支付
 */
public class TescoOrderPayActivity extends BaseActivity implements RequestCallback {

    @Bind(R.id.tv_actual_money)
    TextView tvActualMoney;
    @Bind(R.id.tv_pay_type_one)
    TextView tvPayTypeOne;
    @Bind(R.id.rl_pay_type_one)
    RelativeLayout rlPayTypeOne;
    @Bind(R.id.tv_pay_type_two)
    TextView tvPayTypeTwo;
    @Bind(R.id.rl_pay_type_two)
    RelativeLayout rlPayTypeTwo;
    @Bind(R.id.tv_pay_type_three)
    TextView tvPayTypeThree;
    @Bind(R.id.rl_pay_type_three)
    RelativeLayout rlPayTypeThree;
    @Bind(R.id.tv_pay_type_four)
    TextView tvPayTypeFour;
    @Bind(R.id.rl_pay_type_four)
    RelativeLayout rlPayTypeFour;
    @Bind(R.id.ll_tiem_parent)
    LinearLayout llTiemParent;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.ll_loading)
    LinearLayout llLoading;

    /**
     * Request codes. They are final fields with constant initializers, so Java treats them as
     * constants that can serve as case labels in onRequestSuccess: codeOne is the balance payment,
     * codeTwo the alipay pre-check and codeThree the balance query.
     */
    private final int codeOne = 1;
    private final int codeTwo = 2;
    private final int codeThree = 3;

    /**
     * Pay type code sent with the balance payment. initViews overwrites it from the price and the
     * online flag; the "6" default survives only for a zero-price order that is not online.
     */
    private String payType = "6";
    /**
     * Raw string extras from the Intent; payPrice is parsed as a double in several places, so it
     * must hold a number.
     */
    private String orderId, payPrice, score;

    /**
     * One dialog instance shared by every prompt on this screen; each show method re-sets its
     * title, message and buttons before showing it.
     */
    private MessageDialog dialog;
    PasswordDialog passwordDialog;
    private Handler handler;

    /**
     * Cached balance, compared against payPrice in verifyBalance and reduced locally after a
     * successful payment.
     */
    private double balance;

    String payPasswordInput;
    private PayResultReceiver receiver;
    private RequestManager requestManager;
    Activity activity;
    /**
     * Reset to false in submitPay when offline, in onRequestFailed and in handlePayResponse.
     */
    boolean payInProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tesco_order_pay);
        ButterKnife.bind(this);
        activity = this;

        // Order matters: initViews parses the cached user balance and the Intent extras first,
        // then loadBalance's reply rewrites the same balance field and label with the server
        // value.
        initViews();
        loadBalance();
        registerPayReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestManager != null) {
            requestManager.cancelAll();
        }
        // Pairs with registerPayReceiver, which onCreate always calls, so the receiver is always
        // registered by the time this runs.
        unregisterReceiver(receiver);
    }

    /**
     * Listens for two actions: one makes the screen re-query the balance, the other carries the
     * result of an external payment.
     */
    private void registerPayReceiver() {
        receiver = new PayResultReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.update.balance");
        filter.addAction("com.obtain.order.pay.back");
        registerReceiver(receiver, filter);
    }

    private void initViews() {
        showTitleRes(R.string.tesco_order_pay);
        initLeftButton();

        // The balance starts from the cached user info until loadBalance returns.
        String b = userInfo.getBalance();
        balance = Double.parseDouble(b);
        String balancePay = getString(R.string.banlance_pay, b);
        tvPayTypeThree.setText(balancePay);

        rlPayTypeOne.setOnClickListener(this);
        rlPayTypeTwo.setOnClickListener(this);
        rlPayTypeThree.setOnClickListener(this);
        rlPayTypeFour.setOnClickListener(this);

        Intent intent = getIntent();
        orderId = intent.getStringExtra("pid");
        payPrice = intent.getStringExtra("pay_price");
        score = intent.getStringExtra("score");
        String stime = intent.getStringExtra("stime");
        boolean isOnline = intent.getBooleanExtra("DATA_KEY", false);

        DecimalFormat df = CommonUtils.getDecimalFormat();
        // Example: pay_price "25.5" with DATA_KEY true shows the currency label plus 25.5 and
        // picks pay type "8". pay_price "0" with score "200" and DATA_KEY true shows the score
        // label and picks "7". The same zero price with DATA_KEY false keeps "6".
        double d = Double.valueOf(payPrice);
        if (d > 0) {
            String format2 = df.format(d);
            String yuan = getString(R.string.yuan);
            tvActualMoney.setText(yuan + format2);
            if (isOnline) {
                payType = "8";
            } else {
                payType = "6";
            }
        } else {
            if (!score.equals("0")) {
                String out1 = getString(R.string.tesco_integral, score);
                tvActualMoney.setText(out1);
            }
            if (isOnline) {
                payType = "7";
            }
        }

        // A missing stime or "-1" means no countdown; otherwise stime is read as seconds, so "90"
        // starts a 90000 ms countdown ticking every 1000 ms.
        if (stime != null && !stime.equals("-1")) {
            llTiemParent.setVisibility(View.VISIBLE);
            long time = Long.parseLong(stime) * 1000;
            startCountdown(time);
        }
    }

    private void startCountdown(long milliseconds) {
        new TescoOrderPayCountDownTimer(this, milliseconds, 1000L).start();
    }

    /**
     * 信息
     */
    void showMessage(String message) {
        // Skipped once the activity is finishing, so no dialog opens over a closing screen; the
        // dialog cannot be cancelled and its only button goes to TescoOrderPayBackListener.
        if (!isFinishing()) {
            if (dialog == null) {
                dialog = new MessageDialog(activity);
            }
            dialog.setTitle(R.string.title_tip).setCancelable(false).setMessage(message).setPositiveButton(R.string.i_know, new TescoOrderPayBackListener(this)).create().show();
        }
    }

    @Override
    public void onClick(View v) {
        // The title back button goes to confirmCancel, the same as system back; the four payment
        // rows pass their current label text on to payWith.
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft: {
                confirmCancel();
                break;
            }
            case R.id.rl_pay_type_one: {
                payWith(tvPayTypeOne.getText().toString());
                break;
            }
            case R.id.rl_pay_type_two: {
                payWith(tvPayTypeTwo.getText().toString());
                break;
            }
            case R.id.rl_pay_type_three: {
                payWith(tvPayTypeThree.getText().toString());
                break;
            }
            case R.id.rl_pay_type_four: {
                payWith(tvPayTypeFour.getText().toString());
                break;
            }
        }
    }

    /**使用支付客户端支付*/
    private void payWith(String payType) {
        // Chooses the path by comparing the tapped row's label with the three client-pay strings.
        // Any other label, including the balance row whose text initViews sets, goes to
        // verifyBalance. The parameter shadows the payType field and never changes it.
        String wechat = getString(R.string.wechat_pay);
        String alipay = getString(R.string.use_alipay_client);
        String unionPay = getString(R.string.use_unionPay);
        if (payType.equals(wechat) || payType.equals(alipay) || payType.equals(unionPay)) {
            double payPriceDouble = Double.valueOf(payPrice);
            // Client payments need a positive amount; a zero-price, score-only order can only be
            // paid from balance.
            if (payPriceDouble <= 0) {
                ToastUtils.showToast(activity, R.string.pro_amount_of_0_can_only_use_the_balace_payment);
                return;
            }
            // WeChat and UnionPay start immediately; alipay first calls checkPay, and only a "200"
            // reply in handleAlipayResponse launches it.
            OrderPayTypeUtil util = new OrderPayTypeUtil(activity);
            if (payType.equalsIgnoreCase(wechat)) {
                //微信支付
                util.toWeChatPay(payPrice, orderId, "新乐购", false);
            } else if (payType.equalsIgnoreCase(alipay)) {
                //支付宝支付
                checkPay();
            } else if (payType.equalsIgnoreCase(unionPay)) {
                util.toUnionPay(payPrice, orderId, "新乐购");
            }

        } else {
            //余额支付
            verifyBalance();
        }
    }

    /**
     * Sends the balance payment: the pay entity is serialized to JSON and sent as data. The token
     * is that JSON passed through CryptoUtils.encrypt, RSA-encrypted with the public key from
     * resources, and URI-encoded so it travels as a form value. The reply reaches
     * handlePayResponse under codeOne.
     */
    final void submitPay() {
        String data = JsonUtils.objectToJson(buildPayEntity());
        String md5Key = CryptoUtils.encrypt(data);
        String encryped = RsaUtils.encryptWithPublicKey(getString(R.string.rsa_public_key), md5Key);
        encryped = Uri.encode(encryped);
        RequestParams params = HttpRequestHelper.getUserParams(activity);
        params.put("data", data);
        params.put("token", encryped);
        request(UrlData.URL_TESCO_ORDER_PAY, params, codeOne, true);

        // The request has already been handed to the manager; with no network, payInProgress is
        // cleared here as well.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            payInProgress = false;
        }
    }

    /**
     * Pre-check sent before an alipay payment, carrying the member id, order id and price;
     * handleAlipayResponse handles the reply.
     */
    private void checkPay() {
        RequestParams params = HttpRequestHelper.getUserParams(activity);
        params.put("mid", userInfo.getMid() + "");
        params.put("pid", orderId);
        params.put("payprice", payPrice);
        request(UrlData.URL_TESCO_CHECK_PAY, params, codeTwo, true);
    }

    /**
     * Queries the balance without a progress dialog; the reply goes to handleBalance. It runs from
     * onCreate and again on every balance-update broadcast.
     */
    private void loadBalance() {
        RequestParams params = HttpRequestHelper.getUserParams(activity);
        params.put("mid", userInfo.getMid() + "");
        params.put("password", userInfo.getPassword());
        request(UrlData.URL_LIVEMANAGER_GET_BALANCE, params, codeThree, false);
    }

    /**
     * All requests share one lazily created RequestManager with this activity as callback, so
     * onDestroy's cancelAll reaches every pending one. The code set here is what onRequestSuccess
     * switches on.
     */
    private void request(String url, RequestParams params, int code, boolean isShowDialog) {
        if (requestManager == null) {
            requestManager = new RequestManager(activity, this);
        }
        HttpRequest request = new HttpRequest(url, params, isShowDialog);
        request.setRequestCode(code);
        requestManager.execute(request);
    }

    /**
     * 构建支付结果
     */
    private TescoOrderPayBalancePayEntity buildPayEntity() {
        // Uses payPasswordInput as it stands when submitPay runs, passed through
        // CryptoUtils.encrypt. payType here is the field set in initViews, not the label passed to
        // payWith.
        String mid = userInfo.getMid() + "";
        String payPassword = CryptoUtils.encrypt(payPasswordInput);
        TescoOrderPayBalancePayEntity entity = new TescoOrderPayBalancePayEntity();
        entity.setMid(mid);
        entity.setPayprice(payPrice);
        entity.setScore(score);
        entity.setPaypwd(payPassword);
        entity.setPaytype(payType);
        entity.setPid(orderId);
        return entity;
    }

    private void verifyBalance() {
        // Example: with a balance of 20.0 and payPrice "25", the recharge prompt appears. With a
        // balance of 30.0, the password dialog opens if the is_set_pay_pwd preference is "1";
        // otherwise the user is offered to set a password.
        if (balance < Double.parseDouble(payPrice)) {
            showInsufficientFunds();
        } else {
            if ("1".equals(userInfo.getPreferenceString("is_set_pay_pwd"))) {
                if (passwordDialog == null) {
                    passwordDialog = new PasswordDialog(activity);
                }
                passwordDialog.setTitle(getString(R.string.enter_the_password_for_payment));
                passwordDialog.setButtons(R.string.cancel, R.string.confirm, new PayPasswordListener(this));
                passwordDialog.create().show();
                // The handler is created on first use from this UI-thread call;
                // PayPasswordRunnable runs 500 ms after the password dialog is shown.
                if (handler == null) {
                    handler = new Handler();
                }
                handler.postDelayed(new PayPasswordRunnable(this), 500);
            } else {
                if (dialog == null) {
                    dialog = new MessageDialog(activity);
                }
                dialog.setTitle(R.string.pay_pwd_hint);
                dialog.setMessage(R.string.pay_pwd_message);
                dialog.setButtons(R.string.cancel, R.string.setting, new TescoOrderPaySetPasswordListener(this));
                dialog.create().show();
            }
        }
    }

    private class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Read for every action but used only by the pay-back action; a pay-back broadcast
            // with any other orderType is ignored.
            String orderType = intent.getStringExtra("orderType");
            switch (action) {
                case "com.update.balance": {
                    loadBalance();
                    break;
                }
                case "com.obtain.order.pay.back" : {
                    boolean isNew = orderType.equals("新乐购");
                    if (isNew) {
                        // A missing success extra counts as failure, and the failure dialog is
                        // opened with goto_order_list true.
                        boolean success = intent.getBooleanExtra("success", false);
                        if (success) {
                            showPayResult(R.string.success_pay, R.string.check_success);
                        } else {
                            String message = getString(R.string.message);
                            String pay = getString(R.string.pay_failed);
                            showPayFailed(message, pay, true);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * 信息
     */
    private void showPayResult(int title, int message) {
        // The result dialog cannot be cancelled; PayResultDialogListener handles both of its
        // buttons.
        if (dialog == null) {
            dialog = new MessageDialog(this);
        }
        dialog.setCancelable(false);
        dialog.setTitle(getString(title));
        dialog.setMessage(getString(message));
        dialog.setButtons(R.string.goto_check, R.string.continue_shopping, new PayResultDialogListener(this));
        dialog.create().show();
    }

    /**
     * 余额不足
     */
    private void showInsufficientFunds() {
        if (dialog == null) {
            dialog = new MessageDialog(activity);
        }
        // The shared dialog's cancelable flag is left as the last prompt set it.
        dialog.setTitle(R.string.title_tip);
        dialog.setMessage(R.string.not_suffcient_funds);
        dialog.setButtons(R.string.cancel, R.string.recharge, new RechargeDialogListener(this));
        dialog.create().show();
    }

    /**
     * goto_order_list is passed to OrderRedirectDialogListener: the broadcast failure path passes
     * true, and a server refusal in handlePayResponse passes false.
     */
    private void showPayFailed(String title, String message, boolean goto_order_list) {
        if (dialog == null) {
            dialog = new MessageDialog(this);
        }
        dialog.setCancelable(false);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButton(getString(R.string.sure), new OrderRedirectDialogListener(this, goto_order_list));
        dialog.create().show();
    }

    private void confirmCancel() {
        if (dialog == null) {
            dialog = new MessageDialog(activity);
        }
        // Cancelable, so the user can dismiss the prompt and stay on the screen;
        // OrderListDialogListener handles its two buttons.
        dialog.setCancelable(true);
        dialog.setTitle(R.string.title_tip);
        dialog.setMessage(R.string.sure_you_want_to_cancel_the_payment);
        dialog.setButtons(R.string.cancel, R.string.certain, new OrderListDialogListener(this));
        dialog.create().show();
    }

    @Override
    public void onBackPressed() {
        confirmCancel();
    }

    @Override
    public void onRequestFailed(HttpRequest request, String content) {
        // Any failed request clears payInProgress, including the balance query and the alipay
        // check.
        payInProgress = false;
    }

    @Override
    public void onRequestSuccess(HttpRequest request, String content) {
        switch (request.getRequestCode()) {
            case codeOne: {
                handlePayResponse(content);
                break;
            }
            case codeTwo: {
                handleAlipayResponse(content);
                break;
            }
            case codeThree: {
                handleBalance(content);
                break;
            }
        }
    }

    /**
     * Status "0" means a fresh balance and updates both the cached value and the balance row
     * label. The loading layout is hidden for any parsed reply, whatever its status.
     */
    private void handleBalance(String content) {
        BalanceResponseEntity entity = BalanceResponseEntity.getInstance(content);
        if (entity != null) {
            String status = entity.getStatus();
            if ("0".equals(status)) {
                String b = entity.getBalance();
                balance = Double.parseDouble(b);
                String balancePay = getString(R.string.banlance_pay, entity.getBalance() + "");
                tvPayTypeThree.setText(balancePay);
            }
            if (llLoading.getVisibility() == View.VISIBLE) {
                llLoading.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Status "200" is success: it broadcasts "com.dratavex.update", subtracts the price locally
     * instead of re-querying, and shows the success dialog. Any other status shows the server's
     * info text.
     */
    private void handlePayResponse(String content) {
        payInProgress = false;
        InfoResponseEntity entity = InfoResponseEntity.getInstance(content);
        if (entity != null) {
            if (entity.getStatus().equals("200")) {
                sendBroadcast(new Intent("com.dratavex.update"));
                balance -= Double.parseDouble(payPrice);
                // Rounded half-up to two places for display; for example, 100.0 minus 30.456 gives
                // 69.544, shown as 69.54.
                BigDecimal bigDecimal = new BigDecimal(balance).setScale(2, BigDecimal.ROUND_HALF_UP);
                String balacePay = getString(R.string.banlance_pay, bigDecimal.toString() + "");
                tvPayTypeThree.setText(balacePay);
                showPayResult(R.string.title_tip, R.string.pay_success);
            } else {
                showPayFailed(getString(R.string.title_tip), entity.getInfo(), false);
            }
        }
    }

    /**
     * 支付宝支付的回调
     */
    private void handleAlipayResponse(String content) {
        // Handles the checkPay reply: only status "200" launches the alipay client with the order
        // id, tag and price. Any other status shows the server's info as a toast.
        InfoResponseEntity entity = InfoResponseEntity.getInstance(content);
        if (entity != null) {
            String status = entity.getStatus();
            if (status.equals("200")) {
                OrderPayTypeUtil util = new OrderPayTypeUtil(activity);
                util.toAlipayPay2(orderId, "新乐购", "新乐购", Double.valueOf(payPrice));
            } else {
                ToastUtils.showToast(activity, entity.getInfo());
            }

        }
    }

}
