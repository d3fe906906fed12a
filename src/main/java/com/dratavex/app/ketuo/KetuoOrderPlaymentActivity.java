/*
 * Lets a user pay a temporary parking fee: it reads a park id and card number from the launching
 * intent, fetches the fee record, shows it, and submits a payment order for the chosen pay method.
 * Both server calls go through one shared RequestManager and come back to onRequestSuccess or
 * onRequestError, which route by request code. A successful pay-order response hands the returned
 * pid and the formatted price to OrderPayTypeUtil, and the final outcome arrives later as a
 * broadcast that opens a result dialog. The fee record must have loaded into orderVo before a
 * payment can be submitted, since the pay request copies its fields.
 */
package com.dratavex.app.ketuo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.ketuo.entity.KetuoOrderPayResponseEntity;
import com.dratavex.app.ketuo.entity.KetuoOrderPlaymentResponseEntity;
import com.dratavex.app.ketuo.entity.KetuoOrderPlaymentVoEntity;
import com.dratavex.app.shopping.entity.OrderPayTypeUtil;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestManager;
import com.dratavex.http.RequestCallback;
import com.dratavex.entity.StaticData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.NetworkUtil;
import com.dratavex.utils.LogUtil;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.DateUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 支付(科拓临时停车缴费)
 */
public class KetuoOrderPlaymentActivity extends BaseActivity implements RequestCallback {
    private PayResultReceiver payResultReceiver;//支付结果广播接收者
    private static final int REQUEST_CODE_LOAD = 0x111;
    /**
     * The pay code is 0x222, twice the load code, so the two requests stay distinct when the
     * callbacks route by code.
     */
    private static final int REQUEST_CODE_PAY = REQUEST_CODE_LOAD * 2;

    @Bind(R.id.imageButton_titleBarLeft)
    ImageButton imageButtonTitleBarLeft; //导航栏
    @Bind(R.id.textViewParkingName)
    TextView textViewParkingName;
    @Bind(R.id.textViewEnterTime)
    TextView textViewEnterTime;
    @Bind(R.id.textViewPayTime)
    TextView textViewPayTime;
    @Bind(R.id.textViewPrice)
    TextView textViewPrice;
    @Bind(R.id.checkBox_useAlipayClient)
    CheckBox checkBoxUseAlipayClient;
    @Bind(R.id.checkBox_wechatPay)
    CheckBox checkBoxWechatPay;

    @Bind(R.id.checkBox_useUnionPay)
    CheckBox checkBoxUseUnionPay;

    @Bind(R.id.buttonConfirm)
    Button buttonConfirm;

    @Bind(R.id.textViewDelayTime)
    TextView textViewDelayTime;
    /**
     * One dialog instance is reused by both showTipDialog and showPayResult, so whichever runs
     * last sets its title, message and button.
     */
    private MessageDialog dialog;
    private RequestManager httpManager;
    private String parkId = "";
    String cardNo = "";
    /**
     * Null until a load succeeds with a vo; confirmPay checks it before requestPay reads its
     * fields.
     */
    KetuoOrderPlaymentVoEntity orderVo;
    /**
     * Rewritten by confirmPay from the checked box before each pay request.
     */
    private String payType = "2";//默认支付类型
    /**
     * Holds the formatted amount after a load; handlePayResponse passes it to the pay calls and
     * refuses to pay when it reads "0.00".
     */
    private String priceText = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ketuo_order_playment);
        ButterKnife.bind(this);


        //获取车场编号和卡号
        if (getIntent().hasExtra("parkid")) {
            parkId = getIntent().getStringExtra("parkid");
        }
        if (getIntent().hasExtra(StaticData.CARD)) {
            cardNo = getIntent().getStringExtra(StaticData.CARD);
        }
        LogUtil.debug("-parkid-", parkId);
        LogUtil.debug("-card-", cardNo);
        initViews();
        // Registered here and unregistered in onDestroy, so pay results are received only while
        // this screen exists.
        registerPayReceiver();//注册支付结果广播接收者
        //获取记录详情
        loadOrderInfo(true, REQUEST_CODE_LOAD);
    }

    /**
     * 初始化导航栏
     */
    private void initViews() {
        initLeftButton();
        showTitleRes(R.string.ketuo_order_playment);
        // The countdown length is fixed at 300 seconds, which startCountDown turns into 300000
        // milliseconds ticking once a second.
        final String overTime = "300";
        if (overTime != null && !overTime.equals("-1")) {
            startCountDown(Long.parseLong(overTime));
        }
    }

    @OnClick({R.id.imageButton_titleBarLeft, R.id.buttonConfirm, R.id.view_wechat, R.id.view_alipay, R.id.view_unionPay})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
                finish();
                break;

            case R.id.buttonConfirm: {
                confirmPay();
                break;
            }

            // The three rows behave like one radio group: tapping a row checks its box and clears
            // the other two.
            case R.id.view_wechat:
                checkBoxUseAlipayClient.setChecked(false);
                checkBoxWechatPay.setChecked(true);
                checkBoxUseUnionPay.setChecked(false);
                break;
            case R.id.view_alipay:
                checkBoxUseAlipayClient.setChecked(true);
                checkBoxWechatPay.setChecked(false);
                checkBoxUseUnionPay.setChecked(false);
                break;
            case R.id.view_unionPay:
                checkBoxUseAlipayClient.setChecked(false);
                checkBoxWechatPay.setChecked(false);
                checkBoxUseUnionPay.setChecked(true);
                break;
        }
    }

    /**
     * 点击确认按钮(提交支付)
     */
    private void confirmPay() {
        // No order has loaded yet, or its load failed: there is nothing to pay.
        if (orderVo == null) {
            ToastUtil.show(KetuoOrderPlaymentActivity.this, R.string.getdata_exception);
            return;
        }
        // The branches below are checked in a fixed order, so the first checked box wins; for
        // example, Alipay and WeChat both checked gives "2".
        if (!checkBoxUseAlipayClient.isChecked() && !checkBoxWechatPay.isChecked() && !checkBoxUseUnionPay.isChecked()) {
            ToastUtil.show(KetuoOrderPlaymentActivity.this, R.string.please_choose_paytype);
        } else {
            if (checkBoxUseAlipayClient.isChecked()) {
                payType = "2";
            } else if (checkBoxWechatPay.isChecked()) {
                payType = "4";
            } else if (checkBoxUseUnionPay.isChecked()) {
                payType = "5";
            } else {
                payType = "2";
            }
            requestPay(true, REQUEST_CODE_PAY, payType);
        }
    }


    /**
     * 根据接口返回的支付类型显示支付方式  2支付宝，4微信，5银联
     *
     * @param payTypes
     */
    private void showPayTypes(ArrayList<String> payTypes) {
        final RelativeLayout view_alipay = (RelativeLayout) findViewById(R.id.view_alipay);
        final RelativeLayout view_wechat = (RelativeLayout) findViewById(R.id.view_wechat);
        final RelativeLayout view_unionPay = (RelativeLayout) findViewById(R.id.view_unionPay);
        // A null list leaves the rows as the layout defines them; otherwise all three are hidden
        // first, so only the listed codes become visible.
        if (payTypes != null) {
            view_alipay.setVisibility(View.GONE);
            view_wechat.setVisibility(View.GONE);
            view_unionPay.setVisibility(View.GONE);
            for (String payType : payTypes) {
                // A non-numeric entry throws here and the exception reaches the try block in
                // showOrderInfo; codes other than 2, 4 and 5 show no row.
                int whichPay = Integer.valueOf(payType);
                switch (whichPay) {
                    case 2:  //支付宝客户端
                        view_alipay.setVisibility(View.VISIBLE);
                        break;
                    case 4://微信
                        view_wechat.setVisibility(View.VISIBLE);
                        break;
                    case 5:              //银联
                        view_unionPay.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    /**
     * 开启倒计时
     *
     * @param delayTime
     */
    private void startCountDown(long delayTime) {
        // The duration is given in seconds and multiplied by 1000 for the timer, with a one-second
        // tick interval.
        PaymentCountdownTimer timer = new PaymentCountdownTimer(
                KetuoOrderPlaymentActivity.this, delayTime * 1000L, 1000L);
        timer.start();
    }



    /**
     * 显示提示信息
     *
     * @param errMsg
     */
    void showTipDialog(String errMsg) {
        // Skips the dialog once the activity is finishing, while its window is being torn down.
        if (!isFinishing()) {
            if (dialog == null) {
                dialog = new MessageDialog(this);
            }
            dialog.setTitle(R.string.title_tip).setCancelable(false).setMessage(errMsg)
                    .setPositiveButton(R.string.i_know, new OrderPaymentCancelListener(this))
                    .create().show();
        }
    }

    private void registerPayReceiver() {
        payResultReceiver = new PayResultReceiver();
        IntentFilter payResultFilter = new IntentFilter();
        // Only this action is filtered, and onReceive matches the same string before showing the
        // result.
        payResultFilter.addAction("com.obtain.order.pay.back");
        registerReceiver(payResultReceiver, payResultFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, where the receiver object is also created.
        unregisterReceiver(payResultReceiver);
    }

    /**
     * 支付结果广播接收者
     */
    class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The "success" extra defaults to false, so a broadcast without it is shown as a
            // failed payment.
            Boolean isSuccessPay = intent.getBooleanExtra("success", false);
            switch (action) {
                case "com.obtain.order.pay.back":
                    showPayResult(isSuccessPay);
                    break;
            }
        }
    }

    /**
     * 显示支付结果
     *
     * @param isSuccessPay
     */
    public void showPayResult(boolean isSuccessPay) {
        if (dialog == null) {
            dialog = new MessageDialog(this);
        }
        if (isSuccessPay) {
            dialog.setTitle("缴费成功");
            dialog.setMessage("请在15分钟内离场哦，超出时间需要补缴费用哦！");
        } else {
            dialog.setTitle("缴费失败");
            String errorTip = getResources().getString(R.string.pay_failed);
            dialog.setMessage(errorTip + ",请重新操作");
        }
        dialog.setCancelable(false);
        // The listener is built with the success flag, so it receives which of the two outcomes
        // was shown.
        dialog.setPositiveButton(getResources().getString(R.string.sure), new ParkingRecordNavListener(this, isSuccessPay));
        dialog.create().show();
    }

    /**
     * 获取订单停车记录详情
     */
    private void loadOrderInfo(boolean isDialogShow, int requestCode) {
        boolean isNetworkOk = NetworkUtil.isNetworkAvailable(this);
        // Without a network the screen closes at once, because nothing here can be shown or paid
        // without the fee record.
        if (!isNetworkOk) {
            ToastUtil.show(this, R.string.network_is_disabled);
            finish();
        } else {
            RequestParams apiParams = HttpRequestHelper.getUserParams(this);   //公共参数
            apiParams.put("parkid", parkId);
            apiParams.put(StaticData.CARD, cardNo);

            String accessUrl = UrlData.URL_KETUO_LINSHIJIAOFEI;
            HttpRequest c = new HttpRequest(accessUrl, apiParams, isDialogShow);
            c.setRequestCode(requestCode);
            // Created on first use and shared with requestPay; this activity is passed as the
            // callback for both requests.
            if (httpManager == null) {
                httpManager = new RequestManager(this, this);
            }
            httpManager.sendRequest(c);
        }
    }


    private void requestPay(boolean isDialogShow, int requestCode, String payType) {
        boolean isNetworkOk = NetworkUtil.isNetworkAvailable(this);
        // A lost network at pay time also closes the screen, dropping the loaded order.
        if (!isNetworkOk) {
            ToastUtil.show(this, R.string.network_is_disabled);
            finish();
        } else {
            // Parses the displayed entry time with this pattern and sends the result as entrytime.
            String timeStamp = DateUtils.parseTimestamp(orderVo.getEntryTime(), "yyyy-MM-dd HH:mm:ss");
            try {
                LogUtil.debug("-timeStamp-", timeStamp);
            } catch (Exception e) {
                e.printStackTrace();
            }
            RequestParams apiParams = HttpRequestHelper.getUserParams(this);
            apiParams.put("parkid", parkId);//  车场编号
            apiParams.put(StaticData.CARD, cardNo);  //  卡号

            // userInfo is inherited, since this class does not declare it.
            apiParams.put("eid", userInfo.getEid());
            apiParams.put("code", userInfo.getRegCode());

            apiParams.put("entrytime", timeStamp);//入场时间
            apiParams.put("elapsedtime", orderVo.getElapsedTime());  //停车时间
            // Payable is sent in the raw form received from the load, in cents, not the converted
            // value held in priceText.
            apiParams.put("payable", orderVo.getPayable());       //应收金额
            apiParams.put("paytype", payType);    //支付类型 2支付宝，4微信，5银联
            apiParams.put("orderNo", orderVo.getOrderNo()); //   订单号
            apiParams.put("delayTime", orderVo.getDelayTime());

            String accessUrl = UrlData.URL_KETUO_GETTOPAYLINSHI;
            HttpRequest c = new HttpRequest(accessUrl, apiParams, isDialogShow);
            c.setRequestCode(requestCode);
            if (httpManager == null) {
                httpManager = new RequestManager(this, this);
            }
            httpManager.sendRequest(c);

        }
    }


    @Override
    public void onRequestError(HttpRequest request, String returnMsg) {
        // Only a failed load is handled, by showing the message and closing; a failed pay request
        // gets no action here and the screen stays open.
        switch (request.getRequestCode()) {
            case REQUEST_CODE_LOAD:  //加载页面
                ToastUtil.show(this, returnMsg);
                finish();
                break;
        }
    }

    @Override
    public void onRequestSuccess(HttpRequest request, String returnMsg) {

        switch (request.getRequestCode()) {
            case REQUEST_CODE_LOAD:  //获取订单停车记录详情
                showOrderInfo(returnMsg);
                break;
            case REQUEST_CODE_PAY:  //提交,支付订单
                handlePayResponse(returnMsg);
                break;
        }
    }

    /**
     * 处理支付接口返回数据
     *
     * @param returnMsg
     */
    private void handlePayResponse(String returnMsg) {
        try {
            KetuoOrderPayResponseEntity payEntity = (KetuoOrderPayResponseEntity) JsonUtils.fromJson(returnMsg,
                    KetuoOrderPayResponseEntity.class);
            // Status "200" in the body marks success; any other status shows the server message as
            // a toast.
            if (payEntity != null && "200".equals(payEntity.getStatus())) {

                String pid = payEntity.getPid();

                OrderPayTypeUtil payUtil = new OrderPayTypeUtil(KetuoOrderPlaymentActivity.this);
                // A formatted price of 0.00 stops before any pay call and shows a money error
                // instead.
                if (priceText.equals("0.00")) {
                    ToastUtil.show(KetuoOrderPlaymentActivity.this, R.string.ketuo_money_error);
                } else {
                    // The checkbox state at response time picks the method, not the payType field;
                    // the Alipay call takes the price as a double, while WeChat and UnionPay take
                    // the string.
                    if (checkBoxUseAlipayClient.isChecked()) {
                        payUtil.toAlipayPay2(pid, "科拓临时卡", "科拓临时卡", Double.parseDouble(priceText));
                    } else if (checkBoxWechatPay.isChecked()) {
                        payUtil.toWeChatPay(priceText, pid, "科拓临时卡",false);
                    } else if (checkBoxUseUnionPay.isChecked()) {
                        payUtil.toUnionPay(priceText, pid, "科拓临时卡");
                    } else {
                        payUtil.toAlipayPay2(pid, "科拓临时卡", "科拓临时卡", Double.parseDouble(priceText));
                    }
                }
            } else {
                String msg = payEntity.getMsg();
                ToastUtil.show(KetuoOrderPlaymentActivity.this, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示订单记录信息
     *
     * @param returnMsg
     */
    private void showOrderInfo(String returnMsg) {

        try {
            KetuoOrderPlaymentResponseEntity orderEntity = (KetuoOrderPlaymentResponseEntity) JsonUtils.fromJson(returnMsg,
                    KetuoOrderPlaymentResponseEntity.class);
            // Only a "200" status stores the vo; otherwise orderVo keeps its earlier value, so
            // confirmPay keeps refusing if no load has succeeded.
            if (orderEntity != null && "200".equals(orderEntity.getStatus())) {
                orderVo = orderEntity.getVo();
                if (orderVo != null) {
                    textViewParkingName.setText(orderVo.getParkName());   //  停车场名称
                    textViewEnterTime.setText(orderVo.getEntryTime());     //  进场时间
                    textViewPayTime.setText(orderVo.getPayTime());   //   应支付时间

                    // Payable arrives in cents and is divided by 100 before formatting; for
                    // example, "1250" becomes 12.5, then is shown after the ￥ sign in the format
                    // from CommonUtils.
                    priceText = CommonUtils.getDecimalFormat().format(Double.parseDouble(orderVo.getPayable()) / 100);  //    应支付金额,分为单位
                    textViewPrice.setText("￥" + priceText);// 应支付金额

                }
                // The list is read even when vo is null, and an empty or missing list leaves the
                // pay rows unchanged.
                ArrayList<String> paytypes = orderEntity.getPaytypelist();  //  支付类型列表
                if (paytypes != null && paytypes.size() > 0) {
                    showPayTypes(paytypes);
                }
            } else {
                String msg = orderEntity.getMsg();
                ToastUtil.show(KetuoOrderPlaymentActivity.this, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
