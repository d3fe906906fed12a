/*
 * Drives a WeChat app payment. startPay posts the product id, order type and price to the server,
 * a response handler in this package fills the helper's package-private prepay fields, and a
 * PayReq built from those fields is sent through the WeChat API. The helper is the state shared
 * with its handlers, and the static dispatch methods let them reach its private send methods.
 * Results go out as a broadcast that also finishes the hosting Activity, so context must be an
 * Activity.
 */
package com.dratavex.weChatPay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dratavex.entity.StaticData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 微信支付 帮助类
 */
public class WeChatPayHelper {

    private static final String ORDER_URL = UrlData.SERVER_URL + "index.php/WxPay/unified_order/";

    LoadingDialog loadingDialog;
    IWXAPI wxApi;
    PayReq payReq;
    Context context;
    /**
     * These stay empty until a prepay reply fills them; sendPayRequest and payWithExtData copy
     * them into the PayReq.
     */
    String prepayId = "";
    String nonceStr = "";
    String sign = "";
    String timeStamp = "";
    String appId = "";
    String partnerId = "";
    private boolean useDialog = false;
    /**
     * Remembered from the last posted order so sendPayResult can include it in the broadcast.
     */
    private String orderType = "";

    // 供同包的回调类调用私有方法
    static void dispatchPayResult(WeChatPayHelper helper, boolean success) {
        helper.sendPayResult(success);
    }

    static void dispatchPayRequest(WeChatPayHelper helper, String extData) {
        helper.sendPayRequest(extData);
    }

    public WeChatPayHelper(Context context) {
        this.context = context;
        // Only this constructor creates wxApi up front; the DecodedPrepayHandler path builds its
        // own from the returned app id.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");  //APP_ID
        StaticData.APP_ID_TEMP = "YOUR_WECHAT_APP_ID";
        StaticData.MCH_ID_TEMP = "YOUR_WECHAT_MCH_ID";
    }

    public WeChatPayHelper(Context context, boolean useDialog) {
        this.context = context;
        this.useDialog = useDialog;
        StaticData.APP_ID_TEMP = "YOUR_WECHAT_APP_ID";
        StaticData.MCH_ID_TEMP = "YOUR_WECHAT_MCH_ID";
    }

    /**
     * 支付方法
     *
     * @param pid
     * @param orderType 订单类型
     * @param price
     */
    public void startPay(String pid, String orderType, String price) {
        postUnifiedOrder(pid, orderType, price);
    }

    /**
     * 请求加密的预生成订单
     */
    private void postUnifiedOrder(String pid, final String orderType, String price) {
        // Stored before posting so that a later failure broadcast carries this order type.
        this.orderType = orderType;
        RequestParams params = new RequestParams();
        params.put("pid", pid);
        params.put("order_type", orderType);
        params.put("price", price);
        // URL_WECHAT_PAY2 -- 请求微信支付的预生成订单(加密版本)
        HttpRequestHelper.postRequestWithParams(context, UrlData.URL_WECHAT_PAY2, params, new DecodedPrepayHandler(this, orderType));
    }

    /**
     * 字节数组倒叙输出,小端转大端
     *
     * @param use
     */
    private byte[] reverseBytes(byte[] use) {
        // Example: {1, 2, 3} becomes {3, 2, 1}, and an empty array yields an empty array.
        byte[] origin = new byte[use.length];
        for (int i = 0; i < use.length; i++) {
            origin[i] = use[use.length - 1 - i];
        }
        return origin;
    }

    /**
     * 获取预生成订单
     */
    private void postPrepayOrder(String pid, final String orderType, String price) {
        this.orderType = orderType;
        RequestParams params = new RequestParams();
        params.put("pid", pid);
        params.put("order_type", orderType);
        params.put("price", price);
        // URL_WECHAT_PAY -- 请求微信支付的预生成订单
        HttpRequestHelper.postRequestWithParams(context, UrlData.URL_WECHAT_PAY, params, new PrepayHandler(this, orderType));
    }

    private void sendPayResult(boolean success) {
        // Receivers get the success flag and the stored order type; the Activity is finished
        // afterwards, so the context must be an Activity.
        Intent broad = new Intent("com.obtain.order.pay.back");
        broad.putExtra("success", success);
        broad.putExtra("orderType", orderType);
        context.sendBroadcast(broad);
        ((Activity) context).finish();
    }

    private void sendPayRequest(String extData) {
        payReq = new PayReq();
        // Uses the app and partner ids from the decrypted reply; the package value is always the
        // fixed "Sign=WXPay".
        payReq.appId = appId;
        payReq.partnerId = partnerId;
        payReq.prepayId = prepayId;
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = nonceStr;
        payReq.timeStamp = timeStamp;
        payReq.sign = sign;
        payReq.extData = extData; // optional

        wxApi.registerApp(appId);  //APP_ID
        wxApi.sendReq(payReq);
    }

    /**
     * 发送 支付请求
     *
     * @param extData
     */
    final void payWithExtData(String extData) {
        payReq = new PayReq();
        // Unlike sendPayRequest, the app and merchant ids here are fixed literals rather than
        // values from the server.
        payReq.appId = "YOUR_WECHAT_APP_ID";
        payReq.partnerId = "YOUR_WECHAT_MCH_ID";
        payReq.prepayId = prepayId;
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = nonceStr;
        payReq.timeStamp = timeStamp;
        payReq.sign = sign;
        payReq.extData = extData; // optional
        sendDefaultPayRequest();
    }

    private void sendDefaultPayRequest() {
        wxApi.registerApp("YOUR_WECHAT_APP_ID");  //APP_ID
        wxApi.sendReq(payReq);
    }

}
