/*
 * A dialog button that opens FunTimeReviewActivity to reply to a chosen review, passing the post
 * id, the member id and the reviewer's nickname.
 */
package com.dratavex.app.neighbor;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.entity.FunTimeReviewEntity;

class FunTimeReplyClickListener implements DialogInterface.OnClickListener {
    final FunTimeContentActivity activity;
    final FunTimeReviewEntity review;

    FunTimeReplyClickListener(FunTimeContentActivity activity, FunTimeReviewEntity review) {
        this.activity = activity;
        this.review = review;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, FunTimeReviewActivity.class);
        intent.putExtra("id", activity.funTime.getId());
        intent.putExtra("mid", activity.memberId);
        intent.putExtra("nickname", review.getNickname());
        intent.putExtra("reviewOrReply", 1);
        // The result comes back to the activity with request code 0. FunTimeReviewSubmitHandler
        // sets that result with a "success" extra when posting succeeds.
        activity.startActivityForResult(intent, 0);
    }
}
