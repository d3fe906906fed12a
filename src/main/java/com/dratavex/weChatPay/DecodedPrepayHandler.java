/*
 * Handles the server reply to the encrypted unified-order request by showing a shared loading
 * dialog while the request runs and then parsing the reply. On status 0 it URL-decodes and
 * RSA-decrypts the list field with the public key from string resources to get the payment fields.
 * Those fields are written into the owning WeChatPayHelper and into StaticData, and the helper
 * then sends the pay request to WeChat. A non-zero status reports failure through the helper's
 * broadcast, which also finishes the hosting activity.
 */
package com.dratavex.weChatPay;

import android.app.Activity;
import android.os.Message;

import com.dratavex.R;
import com.dratavex.app.LeGouOrderPayActivity;
import com.dratavex.entity.StaticData;
import com.dratavex.utils.RsaUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class DecodedPrepayHandler extends AsyncHttpResponseHandler {

    final WeChatPayHelper helper;
    final String orderType;

    DecodedPrepayHandler(WeChatPayHelper helper, String orderType) {
        this.helper = helper;
        this.orderType = orderType;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is created lazily and kept on the helper, so this class and PrepayHandler
        // reuse one instance; helper.context must be an Activity for the cast to succeed.
        if (helper.loadingDialog == null) {
            helper.loadingDialog = new LoadingDialog((Activity) helper.context);
        }
        helper.loadingDialog.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        helper.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // On a network failure the StaticData ids go back to the same fixed literals that both
        // WeChatPayHelper constructors set.
        StaticData.APP_ID_TEMP = "YOUR_WECHAT_APP_ID";
        StaticData.MCH_ID_TEMP = "YOUR_WECHAT_MCH_ID";
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // 解密预支付订单
        PreIdReponDecodeEntity reponEntityDecoded = PreIdReponDecodeEntity.getInstance(content);
        if (reponEntityDecoded != null) {
            if (reponEntityDecoded.getStatus() == 0) {// 请求成功，订单的生成
                try {
                    // The list string is URL-decoded as UTF-8 first, then decrypted with the
                    // public key, and the plaintext is parsed by PreList.
                    PreList preList = PreList.getInstance(RsaUtils.decryptWithPublicKey((helper.context).getString(R.string.rsa_public_key), (URLDecoder.decode(reponEntityDecoded.getList(), "UTF-8"))));
                    helper.prepayId = preList.getPrepayid();
                    helper.nonceStr = preList.getNoncestr();
                    helper.timeStamp = preList.getTimestamp();
                    helper.sign = preList.getSign();
                    helper.appId = preList.getAppid();  //APP_ID
                    helper.partnerId = preList.getPartnerid();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // A new API object is built for the app id returned by the server and replaces any
                // the constructor made; the same id goes into StaticData so AppRegister registers
                // it as well.
                helper.wxApi = WXAPIFactory.createWXAPI(helper.context, helper.appId);  //APP_ID
                StaticData.APP_ID_TEMP = helper.appId;
                StaticData.MCH_ID_TEMP = helper.partnerId;

                if (!(helper.wxApi).isWXAppInstalled()) {
                    ToastUtils.showToast(helper.context, "请先安装微信");
                } else {
                    WeChatPayHelper.dispatchPayRequest(helper, orderType);
                    if ("新乐购".equals(orderType)) {
                    }
                    if ((helper.context) instanceof LeGouOrderPayActivity) {
                        ((Activity) helper.context).finish();
                    }
                }

            } else {//请求失败
                // Both branches broadcast a failed result; only an order type other than "新乐购"
                // also shows the server's message.
                if ("新乐购".equals(orderType)) {
                    WeChatPayHelper.dispatchPayResult(helper, false);
                } else {
                    WeChatPayHelper.dispatchPayResult(helper, false);
                    ToastUtils.showToast(helper.context, reponEntityDecoded.getMsg());
                }
            }
        }
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
    }



    @Override
    protected void handleMessage(Message message) {
        super.handleMessage(message);
    }
}
