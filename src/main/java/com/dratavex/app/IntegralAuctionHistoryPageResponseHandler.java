/*
 * Response handler for one more page of auction history. On success the body goes to the
 * activity's handler as msg.what 1 with arg1 1, which appends the page and resets the footer. A
 * failure only shows a toast and posts nothing.
 */
package com.dratavex.app;

import android.os.Message;

import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class IntegralAuctionHistoryPageResponseHandler extends AsyncHttpResponseHandler {

    private final IntegralAuctionHistoryActivity activity;

    IntegralAuctionHistoryPageResponseHandler(IntegralAuctionHistoryActivity activity) {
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
        activity.logger.log("拍卖历史，获取分页：" + content);
        Message msg = new Message();
        msg.obj = content;
        msg.what = 1;
        msg.arg1 = 1;
        activity.handler.sendMessage(msg);
    }
}
