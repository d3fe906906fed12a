/*
 * Drives the review submit request in FunTimeReviewActivity. A loading dialog is shown when the
 * request starts and is dismissed on failure and in onFinish. Each parsed reply shows the server
 * message. On status "0", the screen returns a "success" extra to its caller and closes.
 */
package com.dratavex.app.neighbor;

import android.content.Intent;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class FunTimeReviewSubmitHandler extends AsyncHttpResponseHandler {
    final FunTimeReviewActivity activity;

    FunTimeReviewSubmitHandler(FunTimeReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loadingDialog.show();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.loadingDialog.dismiss();
        ToastUtils.showToast(activity, "评论失败");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity messageResponseEntity = MessageResponseEntity.getInstance(content);
        if (messageResponseEntity != null) {
            ToastUtils.showToast(activity, messageResponseEntity.getMsg());
            if ("0".equals(messageResponseEntity.getStatus())) {
                Intent intent = new Intent();
                intent.putExtra("success", "success");
                // The result code passed is 0, so the caller learns of success through the
                // "success" extra.
                activity.setResult(0, intent);
                activity.finish();
            }
        }
    }
}
