/*
 * Pays for a recharge order through the BasePayActivity flow. When setPayTitle receives the
 * payment password, it encrypts it and builds a JSON payload from the member id, the order id and
 * the amount taken from the launching Intent. It derives a token from that payload and sends both
 * through sendPayRequest to the charge-pay URL. A successful payment only shows a toast.
 */
package com.dratavex.app.lifeSteward;

import android.content.Intent;

import com.dratavex.R;
import com.dratavex.app.base.BasePayActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.CommonUtils2;
import com.loopj.android.http.RequestParams;

/**
 * 类描述：充值支付页面
 */
public class RechargeCentrePayActivity extends BasePayActivity {

    @Override
    protected void initRightListener() {

    }

    @Override
    protected void requestThirdPartyPay(String paymentID) {

    }

    @Override
    protected String getOrderType() {
        // Returns null if the launching Intent carried no payType extra.
        return getIntent().getStringExtra("payType");
    }

    @Override
    protected void onPaySucceeded(String tradeNo, String gmtPayment, String sigh) {
        ToastUtils.show(RechargeCentrePayActivity.this, R.string.recharge_success2);
    }

    @Override
    protected void onPayTypeSelected(int state) {

    }

    @Override
    protected void onRefresh() {

    }

    @Override
    protected void setPayTitle(String password) {
        Intent intent = getIntent();
        String orderId = intent.getStringExtra("orderid");//订单id
        // Falls back to 0 when the pay_price extra is absent, so the request would then carry a
        // zero amount.
        Double price = intent.getDoubleExtra("pay_price", 0);//支付金额
        String pwdEncode = CryptoUtils.encrypt(password);
        // mid and payprice are written unquoted as JSON numbers, while paypwd and pid are quoted.
        // Example: a price of 12.5 produces "payprice":12.5.
        String data = "{\"mid\":" + userInfo.getMid() + ",\"paypwd\":\"" + pwdEncode + "\",\"pid\":\"" + orderId + "\",\"payprice\":" + price + "}";
        // The token is computed from the exact data string sent alongside it, so the two must not
        // be built separately.
        String token = CommonUtils2.encryptParam(this, data);
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("data", data);
        params.put("token", token);
        sendPayRequest(params, UrlData.URL_TEL_CHARGE_PAY);
    }


}
