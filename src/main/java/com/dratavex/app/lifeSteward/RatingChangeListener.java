/*
 * Copies every rating change into the activity's starRating. fromUser is ignored, so changes made
 * by code are copied too.
 */
package com.dratavex.app.lifeSteward;

import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final AcceptanceServiceEvaluationActivity activity;

    RatingChangeListener(AcceptanceServiceEvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        activity.starRating = rating;
    }
}
