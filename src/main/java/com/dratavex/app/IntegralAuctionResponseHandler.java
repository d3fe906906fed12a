/*
 * Response handler for the auction list request. On success the raw body is posted to the
 * activity's callbackHandler as msg.what 0 for parsing on the handler side. A failure closes the
 * loading dialog and shows a toast instead.
 */
package com.dratavex.app;

import android.os.Message;

import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class IntegralAuctionResponseHandler extends AsyncHttpResponseHandler {

    private final IntegralAuctionActivity activity;

    IntegralAuctionResponseHandler(IntegralAuctionActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFailure(Throwable error, String responseString) {
        super.onFailure(error, responseString);
        // The dialog is checked for null and visibility first, because this path can run when no
        // dialog was ever shown.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        ToastUtils.showToast(activity, "请求失败");
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        activity.traceLogger.log("积分拍卖列表：" + content);
        Message msg = new Message();
        msg.what = 0;
        msg.obj = content;
        activity.callbackHandler.sendMessage(msg);
    }
}
