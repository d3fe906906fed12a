/*
 * Fills in the BasePayActivity hooks for a life-steward order. It reads the order id and price
 * that ChooseServiceTimeAndPlaceActivity put in the launching intent, then builds the signed
 * payload for balance or third-party payment. It routes to the success screen or the order-detail
 * screen, and initRightListener switches third-party payment on.
 */
package com.dratavex.app.lifeSteward;

import android.content.Intent;

import com.dratavex.app.base.BasePayActivity;
import com.dratavex.app.base.CommonSucceedPayActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils2;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.loopj.android.http.RequestParams;

/**
 * 生活管家订单支付
 */
public class LifeStewardOrderPay extends BasePayActivity {
    public static final int PAYMENT_TYPE = 3;

    @Override
    protected void initRightListener() {
        this.setThirdPartyPay(true);
    }

    /**
     * @function 返回订单类型
     */
    @Override
    protected String getOrderType() {
        return "生活管家新";
    }

    /**
     * @function 支付成功时调用，界面跳转。
     */
    @Override
    protected void onPaySucceeded(String orderId, String prices, String orderType) {
        // Opens the shared success screen with the id, price and type given by the base class,
        // then finishes so Back does not return to payment.
        Intent intent = new Intent(LifeStewardOrderPay.this,
                CommonSucceedPayActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("orderType", orderType);
        intent.putExtra("pay_price", prices);
        intent.putExtra("orderid", orderId);
        intent.putExtra("from_type",0);
        startActivity(intent);
        finish();
    }

    /**
     * @function 打开订单详情。
     */
    @Override
    protected void onPayTypeSelected(int payType) {
        // CLEAR_TOP removes activities above an existing details screen in the task instead of
        // stacking another one. This pay screen itself is not finished here.
        Intent intent = new Intent(LifeStewardOrderPay.this, LifeStewardOrderDetailsActivity.class);
        intent.putExtra("orderid", getIntent().getStringExtra("orderid"));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * @function 关闭界面。
     */
    @Override
    protected void onRefresh() {
        finish();
    }

    /**
     * @function 发送余额支付请求。
     */
    @Override
    protected void setPayTitle(String paypwd) {
        // Sends the balance payment. The password goes through CryptoUtils.encrypt, the payload is
        // a JSON string built by concatenation with paytype 6, and the token is
        // CommonUtils2.encryptParam over that exact string, so data and token must match. A
        // missing pay_price gives -1. For example, mid 12, id "abc" and price 30.5 give
        // {"mid":12,"paypwd":"…","pid":"abc","payprice":30.5,"paytype":6}.
        Intent intent = this.getIntent();
        String id = intent.getStringExtra("orderid");
        double pay_price = intent.getDoubleExtra("pay_price", -1);

        String pwdMD5 = CryptoUtils.encrypt(paypwd);
        String datas = "{\"mid\":" + userInfo.getMid() + ",\"paypwd\":\"" + pwdMD5
                + "\",\"pid\":\"" + id + "\",\"payprice\":" + pay_price + ",\"paytype\":" + 6 + "}";
        String token = CommonUtils2.encryptParam(this, datas);
        RequestParams params = HttpRequestHelper.getBaseParams(this);
        params.put("data", datas);
        params.put("token", token);
        sendPayRequest(params, UrlData.URL_LIFE_BALANCE);
    }

    /**
     * @function 按指定支付方式发送请求
     */
    @Override
    protected void requestThirdPartyPay(String paytype) {
        // Builds the same payload without paypwd. paytype is inserted unquoted, so it is a JSON
        // number only when the given string is numeric. The request goes through sendQueryRequest,
        // not sendPayRequest, to the same URL.
        Intent intent = getIntent();
        String pid = intent.getStringExtra("orderid");
        double payPrice = intent.getDoubleExtra("pay_price", -1);
        String datas = "{\"mid\":" + userInfo.getMid() + ",\"pid\":\"" + pid + "\",\"payprice\":" + payPrice + ",\"paytype\":" + paytype + "}";
        String token = CommonUtils2.encryptParam(this, datas);
        RequestParams params = HttpRequestHelper.getBaseParams(this);
        params.put("data", datas);
        params.put("token", token);
        sendQueryRequest(params, UrlData.URL_LIFE_BALANCE);
    }

}
