/*
 * Applies the server's answer to a review deletion to ReviewListActivity. On status "0" it drops
 * the review from reviews, lowers reviewCount and refreshes the adapter. For any parsed reply it
 * then shows the server's message.
 */
package com.dratavex.app;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.entity.NotificationReviewListResponseEntity.NotificationReview;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 删除结果处理
 */
class ReviewListDeleteHandler extends AsyncHttpResponseHandler {

    final ReviewListActivity activity;
    final NotificationReview review;

    ReviewListDeleteHandler(ReviewListActivity activity, NotificationReview review) {
        this.activity = activity;
        this.review = review;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity response = MessageResponseEntity
                .getInstance(content);
        // A body that cannot be parsed returns without a toast or a list change.
        if (response == null) {
            return;
        }
        if ("0".equals(response.getStatus())) {
            if (activity.reviews.contains(review)) {
                activity.reviews.remove(review);
            }
            // The count drops by one even when the review was not in the list.
            activity.reviewCount--;
            activity.adapter.notifyDataSetChanged();
        }
        ToastUtils.showToast(activity, response.getMsg());
    }
}
