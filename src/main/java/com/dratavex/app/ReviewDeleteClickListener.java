package com.dratavex.app;

import android.content.DialogInterface;

import com.dratavex.entity.CitizenWindowReviewListEntity;
import com.dratavex.widget.dialog.MessageDialog;

class ReviewDeleteClickListener implements DialogInterface.OnClickListener {

    final CitizenWindowReviewListActivity activity;
    final CitizenWindowReviewListEntity.ReviewListEntity entity;

    ReviewDeleteClickListener(CitizenWindowReviewListActivity activity, CitizenWindowReviewListEntity.ReviewListEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The left button is the delete entry, and every other choice does nothing. Keep the
        // dialog's button order in step with this check.
        if (which == MessageDialog.LEFT_BUTTON) {// 删除
            activity.deleteReview(entity);
        }
    }

}
