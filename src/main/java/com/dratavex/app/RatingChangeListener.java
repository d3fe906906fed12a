/*
 * Copies every rating bar change into activity.rating, whether the change came from the user or
 * from code.
 */
package com.dratavex.app;

import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener{
    final RateServiceActivity activity;

    RatingChangeListener(RateServiceActivity activity){
        this.activity = activity;
    }
    @Override
    public void onRatingChanged(RatingBar ratingBar,
                                float rating, boolean fromUser) {
        activity.rating = rating;
    }
}
