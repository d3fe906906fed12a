/*
 * A dialog button handler that asks FunTimeContentActivity to delete the review it was built with.
 * The review is captured when the listener is constructed, so each dialog needs its own instance.
 */
package com.dratavex.app.neighbor;

import android.content.DialogInterface;

import com.dratavex.entity.FunTimeReviewEntity;

class FunTimeDeleteClickListener implements DialogInterface.OnClickListener {
    final FunTimeContentActivity activity;

    final FunTimeReviewEntity review;

    FunTimeDeleteClickListener(FunTimeContentActivity activity, FunTimeReviewEntity review) {
        this.activity = activity;
        this.review = review;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteReview(review);
    }
}
