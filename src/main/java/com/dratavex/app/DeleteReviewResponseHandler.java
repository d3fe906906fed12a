/*
 * Handles the reply to deleting one review in AllReviewListNewPageActivity. When the status is "0"
 * it removes that review from the list, lowers reviewCount by one and refreshes the adapter.
 */
package com.dratavex.app;

import com.dratavex.entity.AllReviewListResponseEntity;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class DeleteReviewResponseHandler extends AsyncHttpResponseHandler {
        final AllReviewListNewPageActivity activity;
        final AllReviewListResponseEntity.NotificationReview review;

        DeleteReviewResponseHandler(AllReviewListNewPageActivity activity, AllReviewListResponseEntity.NotificationReview review) {
            this.activity = activity;
            this.review = review;
        }

        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            MessageResponseEntity entity = MessageResponseEntity.getInstance(content);
            if (entity != null) {
                if ("0".equals(entity.getStatus())) {
                    if(activity.reviews.contains(review)){
                        activity.reviews.remove(review);
                    }
                    activity.reviewCount = activity.reviewCount-1;
                    activity.reviewAdapter.notifyDataSetChanged();
                }
                // The server message is toasted for every parsed reply, success or not; a null
                // entity shows nothing.
                ToastUtils.showToast(activity, entity.getMsg());
            }
        }
    }
