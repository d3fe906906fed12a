/*
 * Posts a comment for IntegralAuctionReviewActivity and reacts to the reply. The activity's
 * loadingDialog must exist before the request starts: it is shown in onStart and dismissed both on
 * failure and in onFinish. A null entity shows 操作失败, and any status other than "0" shows 发表失败; in
 * both cases the screen stays open. On status "0" a toast is shown, result code 1 is set with the
 * extra success, and the activity finishes.
 */
package com.dratavex.app;

import android.content.Intent;
import android.widget.Toast;

import com.dratavex.entity.IntegralAuctionResponseEntity;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class PublishCommentResponseHandler extends AsyncHttpResponseHandler {
        final IntegralAuctionReviewActivity activity;

        PublishCommentResponseHandler(IntegralAuctionReviewActivity activity) {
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
            Logger2.debugLog("积分拍卖评论-------------------------------" + content);
            IntegralAuctionResponseEntity entity = IntegralAuctionResponseEntity
                    .getInstance(content);
            if (entity == null) {
                ToastUtils.showToast(activity, "操作失败");
            } else if (entity.getStatus().equals("0")) {
                // isadd "1" marks the first comment of the day: the points are broadcast on
                // com.dratavex.add.score and toasted.
                if (entity.getIsadd().equals("1")) {
                    Intent scoreIntent = new Intent();
                    // The points are sent as a string, built by appending an empty string to
                    // getJifen.
                    scoreIntent.putExtra("score", entity.getJifen() + "");
                    scoreIntent.setAction("com.dratavex.add.score");
                    activity.sendBroadcast(scoreIntent);
                    ToastUtils.showToast(activity,
                            "每天首次发表评论，+" + entity.getJifen() + "积分");
                } else {
                    ToastUtils.showToast(activity, "发表成功", Toast.LENGTH_SHORT);
                }
                // setResult is called before finish so the starting activity receives result code
                // 1 and the extra success=success.
                Intent mIntent = new Intent();
                mIntent.putExtra("success", "success");
                activity.setResult(1, mIntent);
                activity.finish();
            } else {
                ToastUtils.showToast(activity, "发表失败");
            }
        }
    }
