/*
 * Opens CitizenWindowInfoReviewActivity to report a review whichever dialog button was pressed. It
 * passes the citizen id, the review author's nickname and fixed values for reviewOrReply, rvtype
 * and mid.
 */
package com.dratavex.app;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.entity.CitizenWindowReviewListEntity;

class ReviewReportClickListener implements DialogInterface.OnClickListener {

    final CitizenWindowReviewListActivity activity;
    final CitizenWindowReviewListEntity.ReviewListEntity entity;

    ReviewReportClickListener(CitizenWindowReviewListActivity activity, CitizenWindowReviewListEntity.ReviewListEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, CitizenWindowInfoReviewActivity.class);
        intent.putExtra("reviewOrReply", 1);
        intent.putExtra("rvtype", "inform");
        intent.putExtra("cid", activity.citizenId);
        intent.putExtra("nickname", entity.getNickname());
        intent.putExtra("mid", "1");
        // The which argument is never checked, so every button of the dialog starts the report
        // screen.
        activity.startActivityForResult(intent, 0);
    }

}
