/*
 * Handles the server reply to deleting one review from CitizenWindowReviewListActivity. On status
 * "0", the review held by this handler is removed from the activity's list and the adapter is
 * refreshed. For any parsed reply, the server's message is then shown as a toast.
 */
package com.dratavex.app;

import com.dratavex.entity.CitizenWindowReviewListEntity;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ReviewDeleteResponseHandler extends AsyncHttpResponseHandler {

    final CitizenWindowReviewListActivity activity;
    final CitizenWindowReviewListEntity.ReviewListEntity entity;

    ReviewDeleteResponseHandler(CitizenWindowReviewListActivity activity, CitizenWindowReviewListEntity.ReviewListEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // This local variable shadows the field, so this.entity below refers to the review being
        // deleted.
        MessageResponseEntity entity = MessageResponseEntity.getInstance(content);
        if (entity != null) {
            // Only status "0" removes the item. A null parse result shows no toast at all.
            if ("0".equals(entity.getStatus())) {
                if (activity.reviews.contains(this.entity)) {
                    activity.reviews.remove(this.entity);
                }
                activity.adapter.notifyDataSetChanged();
            }
            ToastUtils.showToast(activity, entity.getMsg());
        }

    }
}
