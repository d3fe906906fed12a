/*
 * Takes a self-pickup order passed in as JSON and lets the user pay for it. onCreate parses the
 * order, then sends three requests (remaining time, balance, allowed pay types) through one lazily
 * built RequestManager; replies reach onSuccess or onFailure keyed by an int request code. The
 * pay-type reply decides which hidden option rows appear. Tapping a row sets selectedPayType, and
 * the confirm button routes it through payByType to a third-party payment helper or to the
 * password-checked balance path. Success arrives as a balance-pay reply or a broadcast; either one
 * sets RESULT_OK and finishes. Every tip dialog reuses one MessageDialog.
 */
package com.dratavex.app.selfget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.entity.BalanceResponseEntity;
import com.dratavex.app.selfget.entity.OrderLeaveTimeResponseEntity;
import com.dratavex.app.selfget.entity.SelfGetOrderEntity;
import com.dratavex.app.selfget.entity.SelfGetOrderPayBalancePayEntity;
import com.dratavex.app.shopping.entity.OrderPayTypeUtil;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.entity.PayTypeEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.RsaUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.widget.dialog.PasswordDialog;
import com.loopj.android.http.RequestParams;

import java.math.BigDecimal;
import java.util.ArrayList;

/***
 * 乐购自提订单支付页面
 */
public class SelfGetOrderPayActivity extends BaseActivity implements RequestCallback {

    @Bind(R.id.rl_pay_type_one)
    RelativeLayout rlPayTypeOne;
    @Bind(R.id.rl_pay_type_two)
    RelativeLayout rlPayTypeTwo;
    @Bind(R.id.rl_pay_type_three)
    RelativeLayout rlPayTypeThree;
    @Bind(R.id.rl_pay_type_four)
    RelativeLayout rlPayTypeFour;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_order_number)
    TextView tvOrderNumber;
    @Bind(R.id.tv_actual_money)
    TextView tvActualMoney;
    @Bind(R.id.tv_balance)
    TextView tvBalance;
    @Bind(R.id.iv_pay_type_one)
    ImageView ivPayTypeOne;
    @Bind(R.id.iv_pay_type_two)
    ImageView ivPayTypeTwo;
    @Bind(R.id.iv_pay_type_three)
    ImageView ivPayTypeThree;
    @Bind(R.id.iv_pay_type_four)
    ImageView ivPayTypeFour;
    @Bind(R.id.btn_confirm_pay)
    Button btnConfirmPay;

    Activity activity;
    PasswordDialog payPasswordDialog;//支付密码输入框
    /**
     * Package-visible and read by buildBalancePayEntity. Nothing in the methods here assigns it,
     * so it must hold the entered password before submitBalancePay runs.
     */
    String payPassword;//支付密码
    /**
     * Request codes given to sendRequest and matched in onSuccess and onFailure: 1 is balance pay,
     * BALANCE_PAY_TYPE (3) is the balance query, 4 is remaining time and 5 is pay types. The
     * pay-type constants below use the same ints, so 3 means both the balance option and the
     * balance query.
     */
    private static final int LEAVE_TIME_REQUEST = 4;
    private static final int PAY_TYPE_REQUEST = 5;
    /**
     * Local option values stored in selectedPayType. Union pay uses the literal 4, and 0 means
     * nothing is picked yet. These differ from the server codes handled in showPayTypes.
     */
    private final int WECHAT_PAY_TYPE = 1;
    private final int ALIPAY_PAY_TYPE = 2;
    private final int BALANCE_PAY_TYPE = 3;

    /**
     * Seeded from cached user info in initViews, replaced by each balance-query reply and reduced
     * locally after a successful balance pay. verifyBalanceForPay compares it with payPrice.
     */
    private double balance;
    /**
     * Starts at 0, which payByType treats as no choice. Only onClick changes it.
     */
    private int selectedPayType;
    private String orderNumber;//订单编号
    private String shopId;//订单所需的店铺号
    /**
     * Kept as the string from the order and parsed wherever it is compared. It must be numeric
     * before any payment path runs, or the parse throws.
     */
    private String payPrice;//需要支付的金额
    /**
     * One dialog is shared by the tip, cancel, recharge and password-setup prompts. Only some
     * callers set setCancelable, so the others inherit whatever the previous caller left.
     */
    private MessageDialog tipDialog;
    private SelfGetOrderEntity order;
    private RequestManager requestManager;
    private OrderPayReceiver payReceiver;
    /**
     * Set to true when the balance, remaining-time or pay-type request fails, and never reset.
     * Once it is true, confirm refuses to pay. A failed balance-pay request (code 1) does not set
     * it.
     */
    private boolean requestFailed;
    private ArrayList<String> payTypeList;
    /**
     * Created on the first password prompt and reused for later keyboard posts.
     */
    private Handler handler;

    /**
     * Order matters: readOrder must run first because initViews and loadLeaveTime read
     * orderNumber and payPrice, which it fills from the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.self_get_order_pay);
        // Must come before initViews, which dereferences the bound fields.
        ButterKnife.bind(this);
        activity = this;
        readOrder();
        initViews();
        loadLeaveTime();//显示超时时间
        loadBalance();//显示账户余额
        loadPayTypes();
        // The receiver stays registered until onDestroy, so payment-result broadcasts are handled
        // only while this screen exists.
        registerPayReceiver();
    }

    /**
     * Asks which pay types the "vegetable" module allows, with an empty condition. The reply
     * drives showPayTypes, and until it arrives every option row stays GONE.
     */
    private void loadPayTypes() {
        RequestParams params= HttpRequestHelper.getUserParams(activity);
        params.put("module","vegetable");
        params.put("condition","");
        sendRequest(UrlData.GET_PAY_TYPE,params,PAY_TYPE_REQUEST,false);
    }

    /**
     * Assumes the "content" extra holds valid order JSON: the result is used without a null check
     * to copy the order id, shop id and pay price into fields.
     */
    private void readOrder() {
        order = (SelfGetOrderEntity) JsonUtils.fromJson(getIntent().getStringExtra("content"), SelfGetOrderEntity.class);
        orderNumber=order.getPid();
        shopId=order.getSid();
        payPrice=order.getPayprice();
    }

    //余额
    private void loadBalance() {
        // Sends the stored member id and password under code BALANCE_PAY_TYPE, and
        // handleBalanceResponse updates the label. OrderPayReceiver also calls this when a
        // balance-change broadcast arrives.
        RequestParams params = HttpRequestHelper.getUserParams(activity);
        params.put("mid", userInfo.getMid()+"");
        params.put("password", userInfo.getPassword());
        sendRequest(UrlData.URL_LIVEMANAGER_GET_BALANCE, params, BALANCE_PAY_TYPE, false);
    }


    private void loadLeaveTime() {
        // Asks for the time left on this order id. A successful reply reaches
        // handleLeaveTimeResponse, which starts the countdown.
        RequestParams params = HttpRequestHelper.getUserParams(activity);
        params.put("pid", orderNumber);
        sendRequest(UrlData.VEGETABLEORDER_ORDER_LEAVE_TIME, params, LEAVE_TIME_REQUEST, false);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests on the shared RequestManager, if one was ever created. Then it
        // unregisters the receiver set up in registerPayReceiver.
        if (requestManager != null) {
            requestManager.cancelAll();
        }
        unregisterReceiver(payReceiver);
    }

    /**
     * Listens for a balance-change action and a payment-result action. From API 33 (TIRAMISU) the
     * receiver is registered as not exported, so only broadcasts sent from within this app reach
     * it. Older versions use the two-argument overload.
     */
    private void registerPayReceiver() {
        payReceiver = new OrderPayReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.update.balance");//余额变化广播
         //支付结果广播
        intentFilter.addAction("com.obtain.order.pay.back");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(payReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(payReceiver, intentFilter);
        }
    }

    /**
     * Sets the title and back button and seeds balance from cached user info; that value must be
     * numeric or parseDouble throws. Shows the order id and price and sends every row, icon and
     * the confirm button to onClick. All rows start GONE so that showPayTypes reveals only the
     * allowed ones.
     */
    private void initViews() {
        showTitleText("订单支付");
        initLeftButton();
        balance = Double.parseDouble(userInfo.getBalance());
        tvOrderNumber.setText(orderNumber);
        tvActualMoney.setText("￥" + payPrice);
        rlPayTypeOne.setOnClickListener(this);
        rlPayTypeTwo.setOnClickListener(this);
        rlPayTypeThree.setOnClickListener(this);
        rlPayTypeFour.setOnClickListener(this);
        ivPayTypeOne.setOnClickListener(this);
        ivPayTypeTwo.setOnClickListener(this);
        ivPayTypeThree.setOnClickListener(this);
        ivPayTypeFour.setOnClickListener(this);
        btnConfirmPay.setOnClickListener(this);
        //默认隐藏全部支付方式，请求完成后根据返回结果显示相应的支付方式
        rlPayTypeOne.setVisibility(View.GONE);
        rlPayTypeTwo.setVisibility(View.GONE);
        rlPayTypeThree.setVisibility(View.GONE);
        rlPayTypeFour.setVisibility(View.GONE);
    }

    //开始计时
    private void startCountdown(long timeLeft) {
        // Converts seconds to milliseconds for a countdown that steps every 1000 ms. For example,
        // leave_time "900" gives 900000 ms, about 900 steps.
        long duration = timeLeft * 1000;
        OrderPayCountDownTimer orderPayCountDownTimer = new OrderPayCountDownTimer(this, duration, 1000);
        orderPayCountDownTimer.start();
    }

    /**
     * Shows a non-cancelable notice whose single button gets OrderPayFinishListener. It is skipped
     * while the activity is finishing, so no dialog opens on a closing window.
     */
    void showTipDialog(String msg) {
        if (!isFinishing()) {
            if (tipDialog == null) {
                tipDialog = new MessageDialog(activity);
            }
            tipDialog.setTitle(R.string.title_tip)
                    .setCancelable(false)
                    .setMessage(msg)
                    .setPositiveButton(R.string.i_know, new OrderPayFinishListener(SelfGetOrderPayActivity.this))
                    .build()
                    .show();
        }
    }

    /**
     * The title-bar back button opens the cancel prompt. A row and its icon share a case, so
     * tapping either selects the option. The chosen icon gets xuanze, the other three get xuanze1,
     * and selectedPayType becomes 1, 2, 3 or the literal 4.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
                showCancelPayDialog();
                break;
            case R.id.rl_pay_type_one:
            case R.id.iv_pay_type_one:
                ivPayTypeOne.setBackgroundResource(R.drawable.xuanze);
                ivPayTypeTwo.setBackgroundResource(R.drawable.xuanze1);
                ivPayTypeThree.setBackgroundResource(R.drawable.xuanze1);
                ivPayTypeFour.setBackgroundResource(R.drawable.xuanze1);
                selectedPayType = WECHAT_PAY_TYPE;
                break;
            case R.id.rl_pay_type_two:
            case R.id.iv_pay_type_two:
                ivPayTypeOne.setBackgroundResource(R.drawable.xuanze1);
                ivPayTypeTwo.setBackgroundResource(R.drawable.xuanze);
                ivPayTypeThree.setBackgroundResource(R.drawable.xuanze1);
                ivPayTypeFour.setBackgroundResource(R.drawable.xuanze1);
                selectedPayType = ALIPAY_PAY_TYPE;
                break;
            case R.id.rl_pay_type_three:
            case R.id.iv_pay_type_three:
                ivPayTypeOne.setBackgroundResource(R.drawable.xuanze1);
                ivPayTypeTwo.setBackgroundResource(R.drawable.xuanze1);
                ivPayTypeThree.setBackgroundResource(R.drawable.xuanze);
                ivPayTypeFour.setBackgroundResource(R.drawable.xuanze1);
                selectedPayType = BALANCE_PAY_TYPE;
                break;
            case R.id.rl_pay_type_four:
            case R.id.iv_pay_type_four:
                ivPayTypeOne.setBackgroundResource(R.drawable.xuanze1);
                ivPayTypeTwo.setBackgroundResource(R.drawable.xuanze1);
                ivPayTypeThree.setBackgroundResource(R.drawable.xuanze1);
                ivPayTypeFour.setBackgroundResource(R.drawable.xuanze);
                selectedPayType = 4;
                break;
            // Only this call to showMessageDialog passes true as its finish flag.
            case R.id.btn_confirm_pay:
                //如果请求失败，提示去订单列表重新支付
                if (requestFailed) {
                    showMessageDialog(getString(R.string.title_tip), "数据请求失败，去订单列表重新支付", true);
                } else {
                    payByType(selectedPayType);
                }
                break;
        }
    }

    /**
     * System back is intercepted and never finishes the page directly; leaving goes through the
     * cancel dialog's listener.
     */
    @Override
    public void onBackPressed() {
        showCancelPayDialog();
    }

    /**
     * 选择了不同的支付方式进行对应的支付
     *
     * @param payType 支付方式
     */
    private void payByType(int payType) {
        if (payType == 0) {
            ToastUtils.showToast(activity, "请选择一种支付方式");
        } else if (payType == BALANCE_PAY_TYPE) {
            verifyBalanceForPay();
        } else if (Double.valueOf(payPrice) <= 0) {
            ToastUtils.showToast(activity, R.string.pro_amount_of_0_can_only_use_the_balace_payment);
        } else {
            OrderPayTypeUtil payUtil = new OrderPayTypeUtil(activity);
            if (payType == WECHAT_PAY_TYPE) {
                payUtil.toWeChatPay(payPrice, orderNumber, "乐购自提", false);
            } else if (payType == ALIPAY_PAY_TYPE) {
                // Alipay uses its own helper instance and takes the price as a double. WeChat and
                // union pay take the price string.
                OrderPayTypeUtil alipayUtils = new OrderPayTypeUtil(activity);
                alipayUtils.toAlipayPay2(orderNumber, "乐购自提", "乐购自提", Double.valueOf(payPrice));
            } else if (payType == 4) {
                payUtil.toUnionPay(payPrice, orderNumber, "乐购自提");
            }
        }
    }

    /**
     * There are three outcomes. If balance is below the price, the insufficient-balance dialog
     * opens (for example, 10.0 < 12.00). If there is enough balance but the "is_set_pay_pwd"
     * preference is not "1", the user is offered password setup. Otherwise the password dialog
     * opens and PayPasswordInputListener takes over. A balance equal to the price counts as
     * enough.
     */
    private void verifyBalanceForPay() {
        if (balance < Double.parseDouble(payPrice)) {//账户可用余额小于待支付金额，不能使用余额支付
            showInsufficientBalanceDialog();
        } else {
            //账户可用余额>=待支付金额，可以使用余额支付
            if (!"1".equals(userInfo.getPreferenceString("is_set_pay_pwd"))) {//未设置支付密码
                if (tipDialog == null) {
                    tipDialog = new MessageDialog(activity);
                }
                tipDialog.setTitle(R.string.pay_pwd_hint);
                tipDialog.setMessage(R.string.pay_pwd_message);
                tipDialog.setButtons(R.string.cancel, R.string.setting, new SetPayPasswordClickListener(
                        SelfGetOrderPayActivity.this));
                tipDialog.build().show();
            } else {//已设置支付密码
                if (payPasswordDialog == null) {
                    payPasswordDialog = new PasswordDialog(activity);
                }
                payPasswordDialog.setTitle("请输入支付密码");
                payPasswordDialog.setButtons(R.string.cancel, R.string.confirm, new PayPasswordInputListener(SelfGetOrderPayActivity.this));
                payPasswordDialog.build().show();
                if (handler == null) {
                    handler = new Handler();
                }
                // Posted 300 ms after the dialog is shown, on a handler tied to the thread that
                // created it. ShowKeyboardRunnable receives this activity.
                handler.postDelayed(new ShowKeyboardRunnable(SelfGetOrderPayActivity.this), 300);
            }
        }
    }

    //提交余额支付
    final void submitBalancePay() {
        // The order JSON is sent twice. It goes in plain as "data", and as "token" after
        // CryptoUtils encryption, then RSA with the public key from resources, then URI encoding.
        // The request uses code 1 with a progress indicator, and the outcome arrives in onSuccess
        // case 1.
        String dataJson = JsonUtils.objectToJson(buildBalancePayEntity());
        String encryptData = CryptoUtils.encrypt(dataJson);
        String public_key = getString(R.string.rsa_public_key);
        String authToken = RsaUtils.encryptWithPublicKey(public_key, encryptData);
        String finalToken = Uri.encode(authToken);
        RequestParams params = HttpRequestHelper.getUserParams(activity);
        params.put("data", dataJson);
        params.put("token", finalToken);
        sendRequest(UrlData.VEGETABLEORDER_BALANCEPAY, params, 1, true);
    }

    /**
     * The fixed paytype "6" is the same server code that showPayTypes maps to the balance row. The
     * amount is sent as the full payPrice string.
     */
    private SelfGetOrderPayBalancePayEntity buildBalancePayEntity() {
        String mid = userInfo.getMid() + "";
        SelfGetOrderPayBalancePayEntity balancePayEntity = new SelfGetOrderPayBalancePayEntity();
        balancePayEntity.setMid(mid);
        balancePayEntity.setShop_id(shopId);
        balancePayEntity.setPaytype("6");
        balancePayEntity.setBalance(payPrice);
        balancePayEntity.setPaypwd(payPassword);
        balancePayEntity.setPid(orderNumber);
        return balancePayEntity;
    }

    /**
     * Every network call goes through here. The first call builds the RequestManager with this
     * activity as its callback, and later calls reuse it so onDestroy can cancel them together.
     * requestCode is the only link between a request and its handler branch.
     */
    private void sendRequest(String url, RequestParams params, int requestCode, boolean showProgress) {
        if (requestManager == null) {
            requestManager = new RequestManager(activity, this);
        }
        HttpRequest request = new HttpRequest(url, params, showProgress);
        request.setRequestCode(requestCode);
        requestManager.execute(request);
    }

    //余额不足提示对话框
    private void showInsufficientBalanceDialog() {
        // The recharge button goes to RechargeClickListener. Whether the dialog can be cancelled
        // is left as the previous user of tipDialog set it.
        if (tipDialog == null) {
            tipDialog = new MessageDialog(activity);
        }
        tipDialog.setTitle(R.string.title_tip);
        tipDialog.setMessage("余额不足");
        tipDialog.setButtons(R.string.cancel, R.string.recharge, new RechargeClickListener(SelfGetOrderPayActivity.this));
        tipDialog.build().show();
    }

    //取消支付对话框
    private void showCancelPayDialog() {
        // Unlike the message dialogs, this one can be cancelled. The confirming button hands off
        // to CancelOrderClickListener.
        if (tipDialog == null) {
            tipDialog = new MessageDialog(activity);
        }
        tipDialog.setCancelable(true);
        tipDialog.setTitle(R.string.title_tip);
        tipDialog.setMessage("确定要取消支付吗？");
        tipDialog.setButtons(R.string.cancel, R.string.certain, new CancelOrderClickListener(SelfGetOrderPayActivity.this));
        tipDialog.build().show();
    }


    /**
     * A failure of one of the three loading requests sets requestFailed: codes 3 and 4, and the
     * literal 5, which equals PAY_TYPE_REQUEST. A failed balance pay (1) only gets the toast,
     * which every failure shows.
     */
    @Override
    public void onFailure(HttpRequest request, String content) {
        switch (request.getRequestCode()) {
            case BALANCE_PAY_TYPE:
            case LEAVE_TIME_REQUEST:
            case 5:
                requestFailed = true;
                break;

        }
        ToastUtils.showToast(activity, "请求数据失败");
    }

    @Override
    public void onSuccess(HttpRequest request, String content) {
        switch (request.getRequestCode()) {
            // Reply to a balance pay. On status "200" it sends an update broadcast, subtracts the
            // price locally and shows the result rounded half-up to two places; for example, 50.0
            // minus 12.5 shows "（￥37.50）". It then returns RESULT_OK with "prince" and "pid" and
            // finishes. Any other status shows the server message and keeps the page open. A null
            // entity is ignored.
            case 1:
                MessageResponseEntity responseEntity = MessageResponseEntity.getInstance(content);
                if (responseEntity != null) {
                    String msgStatus = responseEntity.getStatus();
                    if (msgStatus.equals("200")) {
                        sendBroadcast(new Intent("com.dratavex.update"));//余额支付成功后，发送更新广播
                        balance -= Double.parseDouble(payPrice);
                        BigDecimal balance1 = new BigDecimal(balance);
                        balance1 = balance1.setScale(2, BigDecimal.ROUND_HALF_UP);
                        tvBalance.setText("（￥" + balance1 + "）");
                        Intent data = new Intent();
                        data.putExtra("prince", payPrice);
                        data.putExtra("pid", orderNumber);
                        activity.setResult(RESULT_OK, data);
                        activity.finish();
                    } else {
                        String msgStr = responseEntity.getMsg();
                        showMessageDialog(getString(R.string.title_tip), msgStr, false);
                    }
                }
                break;
            case PAY_TYPE_REQUEST:
                handlePayTypeResponse(content);
                break;
            case BALANCE_PAY_TYPE://更新账户余额
                handleBalanceResponse(content);
                break;
            case LEAVE_TIME_REQUEST://超时时间
                handleLeaveTimeResponse(content);
                break;

        }
    }

    /**
     * Success is code "200": its list is stored in payTypeList and passed to showPayTypes. Any
     * other code shows the server message and leaves every row hidden.
     */
    private void handlePayTypeResponse(String content) {
        PayTypeEntity entity = PayTypeEntity.getInstance(content);
        if ("200".equals(entity.getCode())) {
            payTypeList = entity.getData();
            showPayTypes(payTypeList);
        } else {
            ToastUtils.showToast(activity, entity.getMessage());
        }
    }

    /**
     * Maps server codes to rows: 2 to row one (WeChat), 4 to row two (Alipay), 5 to row four
     * (union pay) and 6 to row three (balance). Unknown codes are ignored and duplicates do no
     * harm. Each entry must be an integer string or Integer.valueOf throws. A null list shows
     * nothing.
     */
    private void showPayTypes(ArrayList<String> payTypeList) {
        if (payTypeList != null) {
            for (String r : payTypeList) {
                int i = Integer.valueOf(r);
                switch (i) {
                    case 2:
                        rlPayTypeOne.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        rlPayTypeTwo.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        rlPayTypeFour.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        rlPayTypeThree.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    //解析订单超时时间并开始计时
    private void handleLeaveTimeResponse(String content) {
        OrderLeaveTimeResponseEntity result = (OrderLeaveTimeResponseEntity) JsonUtils.fromJson(content,
                OrderLeaveTimeResponseEntity.class);
        if (result != null) {
            String status = result.getStatus();
            if ("200".equals(status)) {
                // leave_time must be a whole-number string; startCountdown treats it as seconds.
                long leftTime = Long.parseLong(result.getLeave_time());
                startCountdown(leftTime);
            } else {
                ToastUtils.showToast(activity, result.getMsg());
            }

        }

    }

    //余额
    private void handleBalanceResponse(String response) {
        // The balance query succeeds on status "0", not the "200" the other replies use. The
        // parsed value replaces balance and is shown unrounded; for example, 37.5 shows as
        // "（￥37.5）".
        BalanceResponseEntity entity = BalanceResponseEntity.getInstance(response);
        if (entity != null) {
            String status = entity.getStatus();
            if ("0".equals(status)) {
                balance = Double.parseDouble((entity.getBalance()));
                tvBalance.setText("（￥" + balance + "）");
            } else {
                ToastUtils.showToast(activity, entity.getMsg());
            }

        }

    }

    /**
     * Non-cancelable one-button dialog built from string resources, with CloseOnClickListener on
     * its button.
     */
    private void showConfirmDialog(int title, int content) {
        if (tipDialog == null) {
            tipDialog = new MessageDialog(this);
        }
        tipDialog.setCancelable(false);
        tipDialog.setTitle(getString(title));
        tipDialog.setMessage(getString(content));
        tipDialog.setPositiveButton(R.string.sure, new CloseOnClickListener(SelfGetOrderPayActivity.this));
        tipDialog.build().show();
    }

    /**
     * Non-cancelable one-button dialog. sFinish goes to ConditionalFinishClickListener together
     * with this activity. The refusal in onClick passes true, and both payment-failure paths pass
     * false.
     */
    private void showMessageDialog(String title, String message, boolean sFinish) {
        if (tipDialog == null) {
            tipDialog = new MessageDialog(this);
        }
        tipDialog.setCancelable(false);
        tipDialog.setTitle(title);
        tipDialog.setMessage(message);
        tipDialog.setPositiveButton(getString(R.string.sure), new ConditionalFinishClickListener(this, sFinish));
        tipDialog.build().show();
    }


    /**
     * A balance change reloads the balance. A payment result is handled only when its "orderType"
     * extra equals the label this page passes to the payment helpers. On success it returns
     * RESULT_OK with "prince" and "pid" and finishes, like the balance-pay path. A missing
     * "success" extra counts as failure.
     */
    private class OrderPayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String orderType = intent.getStringExtra("orderType");
            switch (action) {
                case "com.update.balance"://账户余额发生变化
                    loadBalance();//重新加载余额
                    break;
                case "com.obtain.order.pay.back"://第三方支付返回支付结果
                    if (orderType.equals("乐购自提")) {
                        boolean result = intent.getBooleanExtra("success", false);
                        if (result) {//如果支付成功，返回结果并关闭页面
                            Intent data = new Intent();
                            data.putExtra("prince", payPrice);
                            data.putExtra("pid", orderNumber);
                            activity.setResult(RESULT_OK, data);
                            activity.finish();
                        } else {//支付失败，提示支付失败信息
                            showMessageDialog(getString(R.string.message), getString(R.string.pay_failed), false);
                        }
                    }

                    break;
            }
        }
    }

}
