/*
 * Handles the reply to the unencrypted unified-order request and shows the helper's shared loading
 * dialog while it runs. On status 0 it copies the prepay fields straight from the reply into the
 * WeChatPayHelper and sends a pay request with the fixed app and merchant ids through
 * payWithExtData. A non-zero status broadcasts a failed result through the helper. When the
 * context is a LeGouOrderPayActivity, that activity is finished right after the pay request is
 * sent.
 */
package com.dratavex.weChatPay;

import android.app.Activity;
import android.os.Message;

import com.dratavex.app.LeGouOrderPayActivity;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class PrepayHandler extends AsyncHttpResponseHandler {

    final WeChatPayHelper helper;
    final String orderType;

    PrepayHandler(WeChatPayHelper helper, String orderType) {
        this.helper = helper;
        this.orderType = orderType;
    }

    @Override
    public void onStart() {
        super.onStart();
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
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        PreIdReponEntity entity = PreIdReponEntity.getInstance(content);
        if (entity != null) {
            if (entity.getStatus() == 0) {// 请求成功，订单的生成
                helper.prepayId = entity.getList().getPrepayid();
                helper.nonceStr = entity.getList().getNoncestr();
                helper.timeStamp = entity.getList().getTimestamp();
                helper.sign = entity.getList().getSign();

                // The order type is passed on as the pay request's extData.
                helper.payWithExtData(orderType);
                if ("新乐购".equals(orderType)) {
                }
                if ((helper.context) instanceof LeGouOrderPayActivity) {
                    ((Activity) helper.context).finish();
                }
            } else {//请求失败
                // Both branches broadcast a failure, which also finishes the helper's activity;
                // only order types other than "新乐购" also toast the server message.
                if ("新乐购".equals(orderType)) {
                    WeChatPayHelper.dispatchPayResult(helper, false);
                } else {
                    WeChatPayHelper.dispatchPayResult(helper, false);
                    ToastUtils.showToast(helper.context, entity.getMsg());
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
