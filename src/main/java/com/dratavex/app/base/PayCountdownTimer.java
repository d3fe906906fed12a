/*
 * Counts down the pay activity's remaining time in its tvTime view, and when time runs out shows
 * zero and the order-expired message.
 */
package com.dratavex.app.base;

import com.dratavex.R;
import com.dratavex.utils.AbstractCountDownTimer;
import com.dratavex.utils.DateUtils2;

class PayCountdownTimer extends AbstractCountDownTimer {
    final BasePayActivity activity;

    PayCountdownTimer(BasePayActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        String timeString = DateUtils2.formatDuration(millisUntilFinished);
        // Keeps only the second and third colon-separated fields of the formatted duration, so
        // a:b:c shows as b:c; shorter strings leave the missing parts empty.
        String[] timeArray = timeString.split(":");
        String minute = ":";
        if (timeArray.length >= 2) {
            minute = timeArray[1] + ":";
        }
        String second = "";
        if (timeArray.length >= 3) {
            second = "" + timeArray[2];
        }
        activity.tvTime.setText(minute + second);
    }

    @Override
    public void onFinish() {
        activity.tvTime.setText("00:00");
        activity.showMessageDialog(activity.getString(R.string.order_out_of_date));
    }
}
