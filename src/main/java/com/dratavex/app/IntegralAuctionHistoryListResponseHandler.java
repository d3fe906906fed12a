/*
 * Response handler for the first page of auction history. A successful body is posted to the
 * activity's handler as msg.what 0 with arg1 left at 0, so the handler replaces the whole list. A
 * failure only shows a toast and sends no message.
 */
package com.dratavex.app;

import android.os.Message;

import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class IntegralAuctionHistoryListResponseHandler extends AsyncHttpResponseHandler {

    private final IntegralAuctionHistoryActivity activity;

    IntegralAuctionHistoryListResponseHandler(IntegralAuctionHistoryActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFailure(Throwable error, String responseString) {
        super.onFailure(error, responseString);
        ToastUtils.showToast(activity, "请求失败");
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        activity.logger.log("拍卖历史：" + content);
        Message msg = new Message();
        msg.obj = content;
        msg.what = 0;
        activity.handler.sendMessage(msg);
    }
}
