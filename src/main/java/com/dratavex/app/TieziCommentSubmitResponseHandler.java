/*
 * Handles the reply to submitting a post comment. The loading dialog shows on start and is
 * dismissed on finish, and also on failure before the failure toast. A parsed reply may carry a
 * score sub-status, and status "0" there broadcasts and toasts a score gain. The server's message
 * is always toasted. A reply status of "0" also returns a result to the caller and closes the
 * screen.
 */
package com.dratavex.app;

import android.content.Intent;

import com.dratavex.entity.TieziMessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class TieziCommentSubmitResponseHandler extends AsyncHttpResponseHandler {
	private final TieziCommentReviewActivity activity;

    TieziCommentSubmitResponseHandler(TieziCommentReviewActivity activity) {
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
        ToastUtils.showToast(activity, "回复失败");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        TieziMessageResponseEntity responseEntity = TieziMessageResponseEntity.getInstance(content);
        // An unparsable reply gives null and produces only a generic failure toast, with no
        // broadcast and no result.
        if (responseEntity == null) {
            ToastUtils.showToast(activity, "操作失败");
        } else {
            // 获得积分
            if (responseEntity.getScore() != null
                    && "0".equals(responseEntity.getScore().getStatus())) {
                Intent intent = new Intent();
                // The score amount is fixed at the string "5" and is sent under the
                // com.dratavex.add.score action.
                intent.putExtra("score", "5");
                intent.setAction("com.dratavex.add.score");
                activity.sendBroadcast(intent);
                ToastUtils.showToast(activity, "增加5积分");
            }
            ToastUtils.showToast(activity, responseEntity.getMsg());
            if ("0".equals(responseEntity.getStatus())) {
                Intent intent = new Intent();
                intent.putExtra("success", "success");
                // Result code 2 and the success extra are what the caller receives if it started
                // this screen for a result.
                activity.setResult(2, intent);

                // finish当前Activity
                activity.finish();
            }
        }
    }
}
