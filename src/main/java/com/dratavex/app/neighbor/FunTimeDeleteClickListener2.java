/*
 * A dialog button handler that asks FunTimeContentActivity2 to delete the review passed in at
 * construction. Because the review is fixed in the listener, one instance serves one dialog.
 */
package com.dratavex.app.neighbor;

import android.content.DialogInterface;

import com.dratavex.entity.FunTimeReviewEntity;

class FunTimeDeleteClickListener2 implements DialogInterface.OnClickListener {
    final FunTimeContentActivity2 activity;

    final FunTimeReviewEntity review;

    FunTimeDeleteClickListener2(FunTimeContentActivity2 activity, FunTimeReviewEntity review) {
        this.activity = activity;
        this.review = review;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteReview(review);
    }
}
