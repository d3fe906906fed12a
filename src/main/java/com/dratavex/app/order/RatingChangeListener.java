/*
 * Stores the whole-star score from the rating bar on the evaluation screen and shows the matching
 * label.
 */
package com.dratavex.app.order;

import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    final ServiceEvaluateActivity activity;

    RatingChangeListener(ServiceEvaluateActivity serviceEvaluateActivity) {
        activity = serviceEvaluateActivity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float mating, boolean fromUser) {
        // The cast truncates toward zero: a rating of 3.5 gives a score of 3 and the third label,
        // and anything below 1 gives 0 and an empty label.
        activity.score = (int) mating;
        switch (activity.score) {
            case 1:
                activity.commentsView.setText("1分-非常不满意");
                break;
            case 2:
                activity.commentsView.setText("2分-不满意");
                break;
            case 3:
                activity.commentsView.setText("3分-马马虎虎");
                break;
            case 4:
                activity.commentsView.setText("4分-比较满意");
                break;
            case 5:
                activity.commentsView.setText("5分-非常满意");
                break;
            // Any score outside 1 to 5 clears the label.
            default:
                activity.commentsView.setText("");
                break;
        }
    }
}
