/*
 * Runs the resend countdown on the join-us screen's get-code button. Each tick writes the
 * remaining seconds into the button text. When the count ends, the button is enabled again with
 * its gain label and the activity's isCounting flag is cleared.
 */
package com.dratavex.app.store;

import com.dratavex.R;
import com.dratavex.utils.AbstractCountDownTimer;

class CodeCountDownTimer extends AbstractCountDownTimer {

    final NearStoreJoinUsActivity activity;

    CodeCountDownTimer(NearStoreJoinUsActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds, truncated: 9,700 ms gives 9.
        long sec = millisUntilFinished / 1000;
        // The activity's builder is created on the first tick and emptied on later ticks, so the
        // text never piles up.
        if (activity.builder == null) {
            activity.builder = new StringBuilder();
        } else {
            activity.builder.delete(0, activity.builder.length());
        }
        // Pads single digits, so 9 seconds is passed as "09", while 12 is passed as the number 12.
        if (sec < 10) {
            activity.builder.append(activity.getString(R.string.resend, "0" + sec));
        } else {
            activity.builder.append(activity.getString(R.string.resend, sec));
        }
        activity.btGetCode.setText(activity.builder.toString());
    }

    @Override
    public void onFinish() {
        activity.btGetCode.setEnabled(true);
        activity.btGetCode.setText(R.string.gain);
        activity.isCounting = false;
    }
}
