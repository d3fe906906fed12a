/*
 * Runs the monthly parking card renewal screen: it reads the park, rule and card from the
 * launching intent, then fetches the pricing rule and the card's renewal details over one shared
 * RequestManager. The rule response builds the five duration options and the starting price. The
 * renewal response supplies the card id, end date and the pay types to show. Confirming sends an
 * order request, and its reply starts payment via OrderPayTypeUtil. A broadcast receiver
 * registered in onCreate and removed in onDestroy turns the payment result into a dialog.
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
import com.dratavex.app.ketuo.adapter.MonthTimeAdapter;
import com.dratavex.app.ketuo.entity.KetuoMonthCardRenewRuleVoEntity;
import com.dratavex.app.ketuo.entity.KetuoMonthCardRenewRuleVoResponseEntity;
import com.dratavex.app.ketuo.entity.KetuoMonthCardRenewXuFeiVoEntity;
import com.dratavex.app.ketuo.entity.KetuoMonthCardRenewXuFeiVoResponseEntity;
import com.dratavex.app.ketuo.entity.KetuoMonthDataEntity;
import com.dratavex.app.ketuo.entity.KetuoOrderPayResponseEntity;
import com.dratavex.app.shopping.entity.OrderPayTypeUtil;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.StaticData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.MyGridView;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 月租卡续费
 */
public class KetuoMonthCardRenewActivity extends BaseActivity implements View.OnClickListener,
        RequestCallback {
    /**
     * Request codes tag each call sent through netManager, so the shared callbacks can route
     * responses to the matching parser; they only need to be distinct.
     */
    private static final int REQUEST_RULE = 0x111;
    private static final int REQUEST_XUFEI = 0x222;
    private static final int REQUEST_PAY = 0x333;

    /**
     * Created lazily by whichever request method runs first, then reused for all three requests,
     * each with this activity as the callback.
     */
    private RequestManager netManager;
    DecimalFormat priceFormat;
    private PayResultReceiver payResultReceiver;
    private MessageDialog payDialog;
    private MyGridView monthGridView;

    private MonthTimeAdapter monthAdapter;
    List<KetuoMonthDataEntity> monthList;
    /**
     * Hold the latest successful rule and renewal responses; xuFeiVo stays null until the renewal
     * reply is parsed, and requestPay reads it.
     */
    KetuoMonthCardRenewRuleVoEntity ruleVo;
    KetuoMonthCardRenewXuFeiVoEntity xuFeiVo;

    private String parkId = "";
    private String ruleId = "";
    String card = "";
    String durationText = "一个月";
    /**
     * Sent as "num" in the pay request; it starts at "1", matching the first duration option.
     */
    String monthNum = "1";
    String priceText = "0";
    /**
     * selectedIndex and priceText are set by showRule from the rule type.
     */
    int selectedIndex = 0;

    /**
     * Pay type codes 2, 4 and 5 match the Alipay, WeChat and UnionPay rows in showPayTypes and
     * confirmPay.
     */
    private String payType = "2";

    @Bind(R.id.imageButton_titleBarLeft)
    ImageButton imageButtonTitleBarLeft;
    @Bind(R.id.textViewPrice)
    TextView textViewPrice;
    @Bind(R.id.checkBox_useAlipayClient)
    CheckBox checkBoxUseAlipayClient;
    @Bind(R.id.view_alipay)
    RelativeLayout viewAlipay;
    @Bind(R.id.checkBox_wechatPay)
    CheckBox checkBoxWechatPay;
    @Bind(R.id.view_wechat)
    RelativeLayout viewWechat;
    @Bind(R.id.checkBox_useUnionPay)
    CheckBox checkBoxUseUnionPay;
    @Bind(R.id.view_unionPay)
    RelativeLayout viewUnionPay;
    @Bind(R.id.buttonConfirm)
    Button buttonConfirm;
    @Bind(R.id.textViewMonthCardPayTips)
    TextView textViewMonthCardPayTips;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ketuo_month_card_renew);
        ButterKnife.bind(this);
        priceFormat = CommonUtils.getMoneyFormat(false);

        // A missing extra keeps the empty-string default, so the requests still go out, just with
        // an empty value.
        if (getIntent().hasExtra("parkid")) {
            parkId = getIntent().getStringExtra("parkid");
        }
        if (getIntent().hasExtra("ruleid")) {
            ruleId = getIntent().getStringExtra("ruleid");
        }
        if (getIntent().hasExtra(StaticData.CARD)) {
            card = getIntent().getStringExtra(StaticData.CARD);
        }

        LogUtils.log("-parkid-",parkId);
        LogUtils.log("-ruleid-",ruleId);
        LogUtils.log("-card-",card);

        initViews();
        registerPayResultReceiver();

        // Both requests go out at once and only the rule request passes true for isShow; their
        // replies are handled independently, in whatever order they arrive.
        requestRule(true, REQUEST_RULE);
        requestXuFei(false, REQUEST_XUFEI);
    }

    private void initViews() {
        initLeftButton();

        showTitleRes(R.string.month_card_pay);

        monthGridView = (MyGridView) findView(R.id.gridView_months);

        // card must already be read from the intent, because the tip text embeds it.
        textViewMonthCardPayTips.setText("您将续租" + card + "的停车月卡，请选择续期时长");
    }

    private void showRule(KetuoMonthCardRenewRuleVoEntity ruleVo) {
        if (ruleVo != null) {
            String ruleType = ruleVo.getRuleType();
            String ruleAmount = ruleVo.getRuleAmount();
            String ruleFeeStr = ruleVo.getRuleFee();

            // The fee is divided by 100 and multiplied by ruleAmount to give the per-month price;
            // e.g. fee "15000" with amount "1" gives 150.0. A non-numeric value throws here,
            // inside parseRule's try block.
            double price = Double.parseDouble(ruleFeeStr) / 100.00;
            double priceMonth = price * Double.parseDouble(ruleAmount);

            // The list is rebuilt on every call with five options whose first values are the month
            // counts 1, 2, 3, 6 and 12.
            monthList = new ArrayList<>();
            KetuoMonthDataEntity month1 = new KetuoMonthDataEntity("1", "一个月");
            KetuoMonthDataEntity month2 = new KetuoMonthDataEntity("2", "二个月");
            KetuoMonthDataEntity month3 = new KetuoMonthDataEntity("3", "三个月");
            KetuoMonthDataEntity month4 = new KetuoMonthDataEntity("6", "半年");
            KetuoMonthDataEntity month5 = new KetuoMonthDataEntity("12", "一年");

            monthList.add(month1);
            monthList.add(month2);
            monthList.add(month3);
            monthList.add(month4);
            monthList.add(month5);

            // ruleType picks the preset option and multiplies the per-month price by its month
            // count. E.g. "6" with priceMonth 150.0 gives index 3 and priceText "900.0". Any
            // unlisted type falls back to the first option.
            if (ruleType.equals("1")) {
                selectedIndex = 0;
                double monthPrice = 1.00 * priceMonth;
                priceText = "" + monthPrice;
            } else if (ruleType.equals("2")) {
                selectedIndex = 1;
                double monthPrice = 2.00 * priceMonth;
                priceText = "" + monthPrice;
            } else if (ruleType.equals("3")) {
                selectedIndex = 2;
                double monthPrice = 3.00 * priceMonth;
                priceText = "" + monthPrice;
            } else if (ruleType.equals("6")) {
                selectedIndex = 3;
                double monthPrice = 6.00 * priceMonth;
                priceText = "" + monthPrice;
            } else if (ruleType.equals("12")) {
                selectedIndex = 4;
                double monthPrice = 12.00 * priceMonth;
                priceText = "" + monthPrice;
            } else {
                selectedIndex = 0;
                double monthPrice = 1.00 * priceMonth;
                priceText = "" + monthPrice;
            }

            if (priceText != null) {
                // priceText is parsed back to a double so the price is shown through priceFormat
                // after the yuan label.
                textViewPrice.setText(getString(R.string.yuan) + priceFormat.format(Double.parseDouble(priceText)));
            }

            // The grid gets the same list, the preselected index and the per-month price computed
            // above.
            monthAdapter = new MonthCardRenewChoiceListener(this, this, monthGridView, monthList, selectedIndex, priceMonth);
            monthGridView.setAdapter(monthAdapter);
        }
    }

    /**
     * These local lookups shadow the bound fields of the same names.
     */
    private void showPayTypes(ArrayList<String> list) {
        RelativeLayout viewAlipay = (RelativeLayout) findViewById(R.id.view_alipay);
        RelativeLayout viewWechat = (RelativeLayout) findViewById(R.id.view_wechat);
        RelativeLayout viewUnionPay = (RelativeLayout) findViewById(R.id.view_unionPay);
        // All three rows are hidden first, and then only the codes in the list are shown again. A
        // null list leaves the rows as they are.
        if (list != null) {
            viewAlipay.setVisibility(View.GONE);
            viewWechat.setVisibility(View.GONE);
            viewUnionPay.setVisibility(View.GONE);
            for (String payType : list) {
                // Codes other than 2, 4 and 5 are ignored. A non-numeric entry throws, and
                // parseXuFei's catch prints that exception.
                switch (Integer.valueOf(payType)) {
                    case 2:
                        viewAlipay.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        viewWechat.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        viewUnionPay.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    private void registerPayResultReceiver() {
        payResultReceiver = new PayResultReceiver();
        IntentFilter payFilter = new IntentFilter();
        // This action string must match the case in PayResultReceiver.onReceive, or results are
        // dropped.
        payFilter.addAction("com.obtain.order.pay.back");
        registerReceiver(payResultReceiver, payFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(payResultReceiver);
    }

    /**
     * One dialog instance is reused for every result, with its title and message overwritten each
     * time.
     */
    public void showPayResult(boolean isSuccess) {
        if (payDialog == null) {
            payDialog = new MessageDialog(this);
        }

        if (isSuccess) {
            payDialog.setTitle("缴费成功");
            payDialog.setMessage("您可以在我的记录中查看订单信息");
        } else {
            payDialog.setTitle("缴费失败");
            payDialog.setMessage(getResources().getString(R.string.pay_failed) + ",请重新操作");
        }
        // Non-cancelable, so the user must press the confirm button, which is handled by
        // RenewConfirmListener with the same success flag.
        payDialog.setCancelable(false);
        payDialog.setPositiveButton(getResources().getString(R.string.sure),
                new RenewConfirmListener(this, isSuccess));

        payDialog.create().show();
    }

    @Override
    @OnClick({R.id.imageButton_titleBarLeft,
            R.id.checkBox_useAlipayClient, R.id.view_alipay,
            R.id.checkBox_wechatPay, R.id.view_wechat,
            R.id.checkBox_useUnionPay, R.id.view_unionPay,
            R.id.buttonConfirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
                finish();
            // Clicking either the check box or its surrounding row checks that method and unchecks
            // the other two.
            case R.id.checkBox_useAlipayClient:
            case R.id.view_alipay:
                checkBoxUseAlipayClient.setChecked(true);
                checkBoxWechatPay.setChecked(false);
                checkBoxUseUnionPay.setChecked(false);
                break;
            case R.id.checkBox_wechatPay:
            case R.id.view_wechat:
                checkBoxUseAlipayClient.setChecked(false);
                checkBoxWechatPay.setChecked(true);
                checkBoxUseUnionPay.setChecked(false);
                break;
            case R.id.checkBox_useUnionPay:
            case R.id.view_unionPay:
                checkBoxUseAlipayClient.setChecked(false);
                checkBoxWechatPay.setChecked(false);
                checkBoxUseUnionPay.setChecked(true);
                break;
            case R.id.buttonConfirm:
                confirmPay();
                break;
        }
    }

    private void confirmPay() {
        // With nothing checked, a toast asks for a pay type and no request is sent.
        if ((checkBoxUseAlipayClient.isChecked() == false) && (checkBoxWechatPay.isChecked() == false) && (checkBoxUseUnionPay.isChecked() == false)) {
            ToastUtils.showToast(this, R.string.please_choose_paytype);
        } else {
            // If several were checked, Alipay wins over WeChat, and WeChat over UnionPay.
            if (checkBoxUseAlipayClient.isChecked() == true) {
                payType = "2";
            } else if (checkBoxWechatPay.isChecked() == true) {
                payType = "4";
            } else if (checkBoxUseUnionPay.isChecked() == true) {
                payType = "5";
            } else {
                payType = "2";
            }
            requestPay(true, REQUEST_PAY, payType);
        }
    }

    /**
     * Without a network, each request method shows a toast and finishes the activity instead of
     * sending.
     */
    private void requestRule(boolean isShow, final int requestCode) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, R.string.network_is_disabled);
            finish();
        } else {
            RequestParams params = HttpRequestHelper.getBaseParams(this);
            params.put("parkid", parkId);
            params.put("ruleid", ruleId);
            HttpRequest request = new HttpRequest(UrlData.URL_KETUO_GETYUEKARULE, params, isShow);
            request.setRequestCode(requestCode);
            if (netManager == null) {
                netManager = new RequestManager(this, this);
            }
            netManager.send(request);
        }
    }

    private void requestXuFei(boolean isShow, final int requestCode) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, R.string.network_is_disabled);
            finish();
        } else {
            RequestParams params = HttpRequestHelper.getBaseParams(this);
            params.put("parkid", parkId);
            // Renewal details are looked up by park and card; the reply also carries the allowed
            // pay types.
            params.put(StaticData.CARD, card);
            HttpRequest request = new HttpRequest(UrlData.URL_KETUO_YUEKAXUFEI, params, isShow);
            request.setRequestCode(requestCode);
            if (netManager == null) {
                netManager = new RequestManager(this, this);
            }
            netManager.send(request);
        }
    }

    private void requestPay(boolean isShow, final int requestCode, String paytype) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, R.string.network_is_disabled);
            finish();
        } else {
            String cardid = "";
            String endtime = "";
            String num = "";
            try {
                // num is assigned after the two getters, so a null xuFeiVo leaves num empty as
                // well, not equal to monthNum.
                cardid = xuFeiVo.getCardId();
                endtime = xuFeiVo.getValidTo();
                num = monthNum;
            } catch (Exception e) {
                // renewal info not loaded yet; send empty values
            }

            RequestParams params = HttpRequestHelper.getBaseParams(this);
            params.put("parkid", parkId);
            params.put(StaticData.CARD, card);
            // The user's eid and registration code from userInfo go along with the card and rule
            // fields to create the order.
            params.put("eid", userInfo.getEid());
            params.put("code", userInfo.getRegCode());
            params.put("cardid", cardid);
            params.put("ruleid", ruleId);
            params.put("endtime", endtime);
            params.put("num", num);
            params.put("paytype", paytype);
            HttpRequest request = new HttpRequest(UrlData.URL_KETUO_GETTOPAYYUEKA, params, isShow);
            request.setRequestCode(requestCode);
            if (netManager == null) {
                netManager = new RequestManager(this, this);
            }
            netManager.send(request);
        }
    }

    @Override
    public void onRequestFailed(HttpRequest request, String response) {
        // Only a failed renewal lookup closes the screen; failed rule or pay requests end with no
        // message.
        switch (request.getRequestCode()) {
            case REQUEST_XUFEI:
                ToastUtils.showToast(this, R.string.local_network_exception);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSucceeded(HttpRequest request, String response) {
        // Each reply is dispatched by the code that was set on its request before sending.
        switch (request.getRequestCode()) {
            case REQUEST_RULE:
                parseRule(response);
                break;
            case REQUEST_XUFEI:
                parseXuFei(response);
                break;
            case REQUEST_PAY:
                parsePay(response);
                break;
            default:
                break;
        }
    }

    private void parseRule(String response) {
        try {
            // A status of "200" counts as success; otherwise the server message is toasted. Any
            // parsing or display exception is only printed.
            KetuoMonthCardRenewRuleVoResponseEntity responseBody = (KetuoMonthCardRenewRuleVoResponseEntity) JsonUtils.fromJson(response, KetuoMonthCardRenewRuleVoResponseEntity.class);
            if (responseBody != null && "200".equals(responseBody.getStatus())) {
                ruleVo = responseBody.getVo();
                showRule(ruleVo);
            } else {
                ToastUtils.showToast(this, responseBody.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseXuFei(String response) {
        try {
            KetuoMonthCardRenewXuFeiVoResponseEntity responseBody = (KetuoMonthCardRenewXuFeiVoResponseEntity) JsonUtils.fromJson(response, KetuoMonthCardRenewXuFeiVoResponseEntity.class);
            if (responseBody != null && "200".equals(responseBody.getStatus())) {
                xuFeiVo = responseBody.getVo();
                // Pay-type rows change only for a non-empty list; otherwise the layout's own
                // visibility remains.
                ArrayList<String> paytypelist = responseBody.getPaytypelist();
                if (paytypelist != null && paytypelist.size() > 0) {
                    showPayTypes(paytypelist);
                }
            } else {
                ToastUtils.showToast(this, responseBody.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parsePay(String response) {

        try {
            KetuoOrderPayResponseEntity responseBody = (KetuoOrderPayResponseEntity) JsonUtils.fromJson(response, KetuoOrderPayResponseEntity.class);
            // The order id and payable amount from this reply drive the payment call.
            if (responseBody != null && "200".equals(responseBody.getStatus())) {
                String orderid = responseBody.getPid();
                String money = responseBody.getPayable();
                // payable is divided by 100 and formatted; e.g. "12000" becomes 120.0 and then the
                // priceFormat string for that value.
                money = priceFormat.format(Double.parseDouble(money) / 100.00);
                OrderPayTypeUtil payUtil = new OrderPayTypeUtil(this);
                // The zero check compares the formatted string with "0.00", so it depends on
                // priceFormat's output format.
                if (money.equals("0.00")) {
                    ToastUtils.showToast(this, R.string.ketuo_money_error);
                } else {
                    // The channel is taken from the check boxes as they are now, not from the
                    // payType sent with the request, using the same priority as confirmPay.
                    if (checkBoxUseAlipayClient.isChecked() == true) {
                        payUtil.toAlipayPay2(orderid, "科拓月卡", "科拓月卡", Double.parseDouble(money));
                    } else if (checkBoxWechatPay.isChecked() == true) {
                        payUtil.toWeChatPay(money, orderid, "科拓月卡", false);
                    } else if (checkBoxUseUnionPay.isChecked() == true) {
                        payUtil.toUnionPay(money, orderid, "科拓月卡");
                    } else {
                        payUtil.toAlipayPay2(orderid, "科拓月卡", "科拓月卡", Double.parseDouble(money));
                    }
                }

            } else {
                ToastUtils.showToast(this, responseBody.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class PayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A missing "success" extra reads as false and shows the failure dialog.
            Boolean isSuccess = intent.getBooleanExtra("success", false);
            switch (action) {
                case "com.obtain.order.pay.back":
                    showPayResult(isSuccess);
                    break;
            }
        }
    }
}
