/*
 * Handles the reply to submitting a review. The loading dialog is shown on start, and dismissed on
 * failure and again on finish. A null parse shows a failure toast. Status "0" sets the result with
 * the successReview extra and finishes the activity. Whenever the parse is non-null, the server's
 * message is shown as a toast.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;

import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ReviewSubmitHandler extends AsyncHttpResponseHandler {
    final CitizenWindowInfoReviewActivity activity;

    ReviewSubmitHandler(CitizenWindowInfoReviewActivity activity) {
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
        // After onFailure this dismisses a dialog that is already closed, which has no effect.
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MsgEntity temp = JsonUtils.fromJson(content,
                MsgEntity.class);
        if (temp == null) {
            ToastUtils.showToast(activity, "操作失败");
        } else {
            if (temp.getStatus().equals("0")) {
                Intent intent = new Intent();
                intent.putExtra("successReview", "successReview");
                // The caller receives RESULT_CANCELED with the successReview extra.
                activity.setResult(Activity.RESULT_CANCELED, intent);
                activity.finish();
            }
            // This runs after finish as well, so the success message still appears.
            ToastUtils.showToast(activity, temp.getMsg());
        }
    }
}
