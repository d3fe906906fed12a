/*
 * Updates the fragment's hour, minute and second views on each tick from the formatted remaining
 * time. On finish, a countdown with willRobStarted set shows the ended text. Otherwise, if
 * willRobEndTime exceeds one second, it switches the hint and starts the next countdown through
 * the fragment.
 */
package com.dratavex.app.shopping.fragment;

import com.dratavex.R;
import com.dratavex.utils.AbstractCountDownTimer;
import com.dratavex.utils.DateUtils2;

class RobCountDownTimer extends AbstractCountDownTimer {
        final TabTescoFragment fragment;

        RobCountDownTimer(TabTescoFragment tabShoppingFragment, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            fragment = tabShoppingFragment;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String time = DateUtils2.formatDuration(millisUntilFinished);
            String[] t;
            // The fields fill the views in order; the length checks stop a value with fewer than
            // three colon-separated parts from reading past the array.
            t = time.split(":");
            if (t.length >= 1) {
                if (fragment.tvTimeHour != null) {
                    fragment.tvTimeHour.setText(t[0]);
                }
            }
            if (t.length >= 2) {
                if (fragment.tvTimeMinute != null) {
                    fragment.tvTimeMinute.setText(t[1]);
                }
            }
            if (t.length >= 3) {
                if (fragment.tvTimeSecnd != null) {
                    fragment.tvTimeSecnd.setText(t[2]);
                }
            }
        }

        @Override
        public void onFinish() {
            if (fragment.willRobStarted) {
                if (fragment.tvWillRobHint != null) {
                    fragment.tvWillRobHint.setText(R.string.activity_had_end);
                    fragment.tvTimeSecnd.setText("00");
                }
            } else {
                // More than 1000 ms means at least a second is left to count; otherwise the event
                // shows as ended with the seconds at 00.
                if (fragment.willRobEndTime > 1000) {
                    fragment.tvWillRobHint.setText(R.string.remaining);
                    fragment.startWillRobCountDown(fragment.willRobEndTime);
                } else {
                    fragment.tvWillRobHint.setText(R.string.activity_had_end);
                    fragment.tvTimeSecnd.setText("00");
                }
            }
        }
    }
