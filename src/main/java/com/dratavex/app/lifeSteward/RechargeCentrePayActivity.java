package com.dratavex.app.lifeSteward;

import android.content.Intent;

import com.dratavex.R;
import com.dratavex.app.base.BasePayActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.EncryptUtils;
import com.dratavex.utils.RequestHelper;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.TokenUtils;
import com.loopj.android.http.RequestParams;

/**
 * 类描述：充值支付页面
 */
public class RechargeCentrePayActivity extends BasePayActivity {

    @Override
    protected void initData() {

    }

    @Override
    protected void onPrepare(String paymentID) {

    }

    @Override
    protected String getPayType() {
        // Comes from the launching intent; null if the "payType" extra was not set.
        return getIntent().getStringExtra("payType");
    }

    @Override
    protected void onPaySuccess(String tradeNo, String gmtPayment, String sigh) {
        ToastUtils.show(RechargeCentrePayActivity.this, R.string.recharge_success2);
    }

    @Override
    protected void onPayProgress(int state) {

    }

    @Override
    protected void onPayCancel() {

    }

    @Override
    protected void submitPayment(String password) {
        Intent intent = getIntent();
        String orderId = intent.getStringExtra("orderid");//订单id
        // A missing "pay_price" extra gives 0.
        Double price = intent.getDoubleExtra("pay_price", 0);//支付金额
        String pwdEncode = EncryptUtils.encrypt(password);
        // mid and payprice are unquoted numbers, paypwd and pid quoted strings; with mid 12 and
        // price 30 the body ends "\"payprice\":30.0}".
        String data = "{\"mid\":" + userInfo.getMid() + ",\"paypwd\":\"" + pwdEncode + "\",\"pid\":\"" + orderId + "\",\"payprice\":" + price + "}";
        // The token is made from this exact data string, which is then sent unchanged.
        String token = TokenUtils.createToken(this, data);
        RequestParams params = RequestHelper.createParams(this);
        params.put("data", data);
        params.put("token", token);
        requestPay(params, UrlData.URL_TEL_CHARGE_PAY);
    }


}
