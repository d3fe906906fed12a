/*
 * Balance-payment page for nearby-store orders that fills in the hooks of BasePayActivity.
 * setPayTitle receives the payment password and builds the signed balance-pay request from the
 * orderid and pay_price extras that NearStoreOrderDetailsActivity puts. It sends the request with
 * sendPayRequest. onPaySucceeded, onPayTypeSelected and onRefresh open the follow-up pages.
 */
package com.dratavex.app.store;

import android.content.Intent;

import com.dratavex.app.base.BasePayActivity;
import com.dratavex.app.base.CommonSucceedPayActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils2;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.loopj.android.http.RequestParams;

/**
 * 周边商家支付订单，继承基类即可
 *
 */
public class NearStoreOrderPayActivity extends BasePayActivity {
    @Override
    protected void initRightListener() {
        // 这里什么都不显示
    }

    @Override
    protected void requestThirdPartyPay(String msg0rPath) {
        // 周边商家余额支付
        // 什么也不用显示，也不处理
    }

    @Override
    protected String getOrderType() {
        return "周边商家";
    }

    @Override
    protected void onPaySucceeded(String orderId, String payPrice, String orderType) {
        Intent intent = new Intent(this, CommonSucceedPayActivity.class);
        // This page uses type 0 for the success page, whereas the receipt confirmation in the
        // details page uses type 1.
        intent.putExtra("type", 0);
        intent.putExtra("from_type", 1);
        intent.putExtra("orderid", orderId);
        intent.putExtra("pay_price", payPrice + "");
        intent.putExtra("orderType", orderType);
        startActivity(intent);
    }

    @Override
    protected void onPayTypeSelected(int paytype) {
        Intent intent = new Intent(this, NearStoreOrderActivity.class);
        // The selected pay type is passed straight through as the order list's page, while
        // onRefresh always opens page 1.
        intent.putExtra("page", paytype);
        startActivity(intent);
    }

    @Override
    protected void onRefresh() {
        // 跳转到周边商家订单页
        Intent intent = new Intent(this, NearStoreOrderActivity.class);
        intent.putExtra("page", 1);
        startActivity(intent);
    }

    @Override
    protected void setPayTitle(String pwd) {
        // 余额支付
        String pwdJm = CryptoUtils.encrypt(pwd);
        String orderId = getIntent().getStringExtra("orderid");
        // pay_price has to arrive as a double extra; if it is missing, -1.0 goes into the request.
        double payPrice = getIntent().getDoubleExtra("pay_price", -1.00);
        // With user 7, order A1 and price 12.5 this gives
        // {"mid":7,"paypwd":"<encrypted>","order_id":"A1","payprice":12.5,"paytype":6}. The token
        // is computed over this exact string.
        String data = "{\"mid\":" + userInfo.getUserId() + ",\"paypwd\":\"" + pwdJm + "\",\"order_id\":\""
                + orderId + "\",\"payprice\":" + payPrice + ",\"paytype\":6}";
        String token = CommonUtils2.encryptParam(this, data);
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("data", data);
        params.put("token", token);

        sendPayRequest(params, UrlData.URL_STORE_BALANCE_PAY);
    }
}
