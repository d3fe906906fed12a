/*
 * Handles the server reply to deleting one review from AllReviewListNewActivity. On status "0" it
 * removes the review from the activity's list, decrements reviewCount and refreshes the adapter.
 * Every parsed reply, whatever its status, shows the server's message.
 */
package com.dratavex.app;

import com.dratavex.entity.AllReviewListResponseEntity;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class AllReviewDeleteHandler extends AsyncHttpResponseHandler {
   final AllReviewListNewActivity activity;
   final AllReviewListResponseEntity.NotificationReview review;

   AllReviewDeleteHandler(AllReviewListNewActivity activity, AllReviewListResponseEntity.NotificationReview review) {
      this.activity = activity;
      this.review = review;
   }

   @Override
   public void onSuccess(String response) {
      super.onSuccess(response);
      MessageResponseEntity entity = MessageResponseEntity.getInstance(response);
      // A reply that MessageResponseEntity cannot parse leaves the list and the count untouched
      // and shows no toast.
      if(entity != null) {
         if("0".equals(entity.getStatus())) {
            if(this.activity.reviews.contains(this.review)) {
               this.activity.reviews.remove(this.review);
            }

            // The count drops by one on every status "0" reply, whether or not the contains check
            // found the review.
            this.activity.reviewCount -= 1;
            this.activity.reviewAdapter.notifyDataSetChanged();
         }

         ToastUtils.showToast(this.activity, entity.getMsg());
      }

   }
}
