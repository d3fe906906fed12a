/*
 * Applies a review-deletion reply to FunTimeContentActivity. On status "0" the review leaves the
 * local list, the list is redrawn and the shown review count drops by one. Other statuses show a
 * retry toast, and a null parse shows nothing.
 */
package com.dratavex.app.neighbor;

import com.dratavex.R;
import com.dratavex.entity.FunTimeReviewEntity;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class FunTimeDeleteResponseHandler extends AsyncHttpResponseHandler {
    final FunTimeContentActivity activity;
    final FunTimeReviewEntity review;

    FunTimeDeleteResponseHandler(FunTimeContentActivity activity, FunTimeReviewEntity review) {
        this.activity = activity;
        this.review = review;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity messageResponseEntity = MessageResponseEntity.getInstance(content);
        if (messageResponseEntity != null) {
            if ("0".equals(messageResponseEntity.getStatus())) {

                if (activity.reviews.contains(review)) {
                    activity.reviews.remove(review);
                }

                activity.adapter.notifyDataSetChanged();

                // The count is kept as a string, so it is parsed, decremented and written back.
                // For example, "5" becomes 4 and then "4", and the count label is rebuilt from
                // that value.
                int num = Integer.valueOf(activity.funTime.getCommentnum()) - 1;
                activity.funTime.setCommentnum("" + num);
                activity.reviewCountView.setText(activity.buildCountText(R.string.life_review, activity.funTime.getCommentnum()));
                ToastUtils.showToast(activity, "删除成功");
            } else {
                ToastUtils.showToast(activity, "删除失败，请重试");
            }
        }
    }
}
