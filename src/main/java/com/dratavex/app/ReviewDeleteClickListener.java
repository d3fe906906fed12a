package com.dratavex.app;

import android.content.DialogInterface;

import com.dratavex.entity.CitizenWindowReviewListEntity;

class ReviewDeleteClickListener implements DialogInterface.OnClickListener {

    final CitizenWindowReviewListActivity activity;
    final CitizenWindowReviewListEntity.ReviewListEntity entity;

    ReviewDeleteClickListener(CitizenWindowReviewListActivity activity, CitizenWindowReviewListEntity.ReviewListEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 1 is the delete entry, and every other choice does nothing. Keep the dialog's item
        // order in step with this index.
        if (which == 1) {// 删除
            activity.deleteReview(entity);
        }
    }

}
