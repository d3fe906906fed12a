/*
 * Starts a WeChat app payment for an order. goWeChatPay first checks that WeChat is installed,
 * then posts the order id, type and price to the server to get prepay data. On a reply status of
 * 0, the prepay id, nonce, timestamp and signature are stored in fields, packed into a PayReq by
 * genPayReq and handed to the WeChat SDK by sendPayReq. On any other status, a failure broadcast
 * is sent and the hosting activity is finished. The context must be an Activity, because both the
 * loading dialog and the broadcast path cast it.
 */
package com.dratavex.weChatPay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.LoadDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatPayUtils {
    private Context context;
    /**
     * Filled from the server reply in onSuccess and read by genPayReq, so they always hold the
     * last successful reply for this instance.
     */
    private String prepay_id = "";
    private String noncestr = "";
    private String sign = "";
    private String timestamp = "";
    private static final String my_url = UrlData.SERVER_URL + "index.php/WxPay/unified_order/";

    private LoadDialog loadDialog;
    IWXAPI msgApi;
    PayReq req;
    private String orderType="";

    public WeChatPayUtils(Context context) {
        this.context = context;
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
    }

    //微信支付
    public void goWeChatPay(String order_id, String order_type, String price) {
        // Without the WeChat app no request is made and the user only sees a toast.
        if (!msgApi.isWXAppInstalled()) {
            ToastUtil.showMessage(context,"请先安装微信");
        } else {
            getPrepayId(order_id, order_type, price);
        }
    }

    //获取预支付信息
    private void getPrepayId(String order_id, String order_type, String price) {
        // Saved before the request so that a later failure broadcast carries this order type.
        orderType=order_type;
        RequestParams mParams = new RequestParams();
        mParams.put("pid", order_id);
        mParams.put("order_type",order_type);
        mParams.put("price", price);
        HttpRequestHelper.postRequestWithParams(context, UrlData.URL_WECHAT_PAY, mParams,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The dialog is created once per instance and reused by later requests;
                        // onFinish dismisses it.
                        if (loadDialog == null) {
                            loadDialog = new LoadDialog((Activity) context);
                        }
                        loadDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        PreIdReponEntity preIdReponEntity = PreIdReponEntity.getInstance(content);
                        // Status 0 means the server produced prepay data; the four values are
                        // copied into fields before genPayReq reads them.
                        if (preIdReponEntity.getStatus() == 0) {
                            prepay_id = preIdReponEntity.getList().getPrepayid();
                            noncestr = preIdReponEntity.getList().getNoncestr();
                            timestamp = preIdReponEntity.getList().getTimestamp();
                            sign = preIdReponEntity.getList().getSign();
                            genPayReq(order_type);
                            if ("小区快送".equals(order_type)){

                            }
                        } else {
                            // Both branches send a failure broadcast and finish the activity; only
                            // orders not of the 小区快送 type also get a toast.
                            if("小区快送".equals(order_type)){
                                sendPayBroadcast(false);
                            }else{
                                sendPayBroadcast(false);
                                ToastUtil.showMessage(context,"支付失败");
                            }
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                    }



                    @Override
                    protected void handleMessage(Message msg) {
                        super.handleMessage(msg);
                    }
                });
    }

    //发送支付结果广播
    private void sendPayBroadcast(boolean isSuccess){
        // The result goes out as a broadcast with this action, carrying the success flag and the
        // orderType saved by the last getPrepayId call. Every call in this class passes false, and
        // the activity is finished right after sending.
        Intent intent=new Intent("com.obtain.order.pay.back");
        intent.putExtra("success",isSuccess);
        intent.putExtra("orderType",orderType);
        context.sendBroadcast(intent);
        ((Activity)context).finish();
    }

    private void genPayReq(String orderType) {

        req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = "YOUR_WECHAT_PARTNER_ID"; //商家号
        req.prepayId = prepay_id;
        // packageValue is fixed, while prepayId, nonceStr, timeStamp and sign come from the server
        // reply; extData sends the order type along with the request.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.sign = sign;
        req.extData = orderType;

        sendPayReq();
    }

    private void sendPayReq() {

        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        msgApi.sendReq(req);
    }
}
