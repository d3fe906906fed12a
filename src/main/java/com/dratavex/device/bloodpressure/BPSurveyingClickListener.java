/*
 * On each click, draws a new score of 1 to 100 from the activity's generator and shows it on the
 * activity's progress view, the same way onCreate sets the first score.
 */
package com.dratavex.device.bloodpressure;

import android.view.View;

class BPSurveyingClickListener implements View.OnClickListener {
    final BPSurveyingActivity activity;

    BPSurveyingClickListener(BPSurveyingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.score = activity.random.nextInt(100) + 1;
        activity.progressView.setCurrentCount(activity.score);
        activity.progressView.setScore(activity.score);
    }

}
