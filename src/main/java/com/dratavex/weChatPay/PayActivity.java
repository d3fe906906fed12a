/*
 * Runs a WeChat payment by hand from three buttons. The first posts the order values to the pay
 * URL and leaves the reply to PayActivityPrepayHandler. The second builds a PayReq from prepayId,
 * nonceStr, timeStamp and sign and hands it to the WeChat API; while prepayId is empty it only
 * logs a message. The third reports whether WeChat is installed, and every result goes through
 * appendLog.
 */
package com.dratavex.weChatPay;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.StaticData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付分步界面：1 获取预支付订单，2 把支付请求交给微信，3 检查是否装有微信。
 * 订单号、类型和金额由 intent 的 "pid"、"order_type"、"price" 给出。每步的结果追加显示在结果框中。
 */
public class PayActivity extends Activity {

    /**
     * These four start empty and are package-private, so other classes of this package can fill
     * them. startSecondPay reads all four and treats an empty prepayId as no order yet.
     */
    String prepayId = "";
    String nonceStr = "";
    String timeStamp = "";
    String sign = "";
    /**
     * Holds the whole log of all steps; appendLog adds to it and shows the full text again, so
     * earlier results stay visible.
     */
    final StringBuilder logBuilder = new StringBuilder();
    TextView resultView;
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_pay);
        resultView = (TextView) findViewById(R.id.textView_payResult);
        wxApi = WXAPIFactory.createWXAPI(this, StaticData.APP_ID_TEMP);
        findViewById(R.id.button_getPrepayId).setOnClickListener(new PayFirstClickListener(this));
        findViewById(R.id.button_sendPayReq).setOnClickListener(new PaySecondClickListener(this));
        findViewById(R.id.button_checkWeChat).setOnClickListener(new PayThirdClickListener(this));
    }

    /**
     * 获取预支付订单，回复由 PayActivityPrepayHandler 处理
     */
    void startFirstPay() {
        RequestParams params = new RequestParams();
        // valueOf turns a missing extra into an empty string, so all three keys are always sent.
        params.put("pid", valueOf("pid"));
        params.put("order_type", valueOf("order_type"));
        params.put("price", valueOf("price"));
        HttpRequestHelper.postRequestWithParams(this, UrlData.URL_WECHAT_PAY, params, new PayActivityPrepayHandler(this));
    }

    /**
     * 用已取得的预支付订单发起微信支付
     */
    void startSecondPay() {
        if (prepayId.length() == 0) {
            appendLog(getString(R.string.wechat_pay_no_prepay_id));
            return;
        }
        PayReq req = new PayReq();
        req.appId = StaticData.APP_ID_TEMP;
        req.partnerId = StaticData.MCH_ID_TEMP;
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        // registerApp runs before every send; the logged value is the boolean that sendReq
        // returns.
        wxApi.registerApp(StaticData.APP_ID_TEMP);
        appendLog("sendReq" + "\n" + wxApi.sendReq(req) + "\n\n");
    }

    /**
     * 检查是否装有微信
     */
    void startThirdPay() {
        appendLog(getString(wxApi.isWXAppInstalled() ? R.string.wechat_installed : R.string.wechat_not_installed) + "\n\n");
    }

    private String valueOf(String extra) {
        String value = getIntent().getStringExtra(extra);
        return value == null ? "" : value;
    }

    private void appendLog(String text) {
        logBuilder.append(text);
        resultView.setText(logBuilder.toString());
    }
}
