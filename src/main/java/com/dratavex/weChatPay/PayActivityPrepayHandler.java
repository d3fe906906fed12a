/*
 * Handles the prepay reply for PayActivity. On status 0 it copies the prepay id, nonce, timestamp
 * and signature from the unencrypted reply into the activity's fields and appends the prepay id to
 * the activity's on-screen log.
 */
package com.dratavex.weChatPay;

import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;

class PayActivityPrepayHandler extends AsyncHttpResponseHandler {

    final PayActivity activity;

    PayActivityPrepayHandler(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        PreIdReponEntity entity = PreIdReponEntity.getInstance(content);
        if (entity.getStatus() == 0) {
            activity.prepayId = entity.getList().getPrepayid();
            activity.nonceStr = entity.getList().getNoncestr();
            activity.timeStamp = entity.getList().getTimestamp();
            activity.sign = entity.getList().getSign();
            activity.logBuilder.append("prepay_id" + "\n" + entity.getList().getPrepayid() + "\n\n");
            // The whole builder is rendered each time, so earlier log entries stay visible above
            // the new one.
            activity.resultView.setText(activity.logBuilder.toString());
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
