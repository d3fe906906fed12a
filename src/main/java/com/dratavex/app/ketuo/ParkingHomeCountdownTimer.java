/*
 * Drives the parking exit countdown shown on ParkingHomeActivity. Each tick rewrites the remaining
 * time and the leave-in-time notice, and finishing swaps the countdown views for the time-up tip.
 */
package com.dratavex.app.ketuo;

import android.view.View;

import com.dratavex.R;
import com.dratavex.utils.AbstractCountDownTimer;
import com.dratavex.utils.DateUtils2;

class ParkingHomeCountdownTimer extends AbstractCountDownTimer {
    final ParkingHomeActivity activity;

    ParkingHomeCountdownTimer(ParkingHomeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisLength) {
        // Example: if formatDuration returns "01:02:03", the parts rebuild "01:02:03". A missing
        // part leaves only its colon, so "05:10" becomes "05:10:".
        String durations = DateUtils2.formatDuration(Long.valueOf(millisLength));
        String[] arr = durations.split(":");
        String hour = arr.length >= 1 ? arr[0] + ":" : ":";
        String min = arr.length >= 2 ? arr[1] + ":" : ":";
        String sec = arr.length >= 3 ? arr[2] + "" : "";
        activity.textViewDotUpdateTime.setText(hour + min + sec);
        activity.textViewDotNeedPay.setText("请在规定时间内离场");
    }

    @Override
    public void onFinish() {
        // INVISIBLE keeps the payment button's space in the layout, while the dots and the pay
        // notice are removed with GONE.
        activity.textViewDotUpdateTime.setText("00:00");
        activity.linearLayoutDots.setVisibility(View.GONE);
        activity.textViewDotNeedPay.setVisibility(View.GONE);
        activity.buttonOrderPlayment.setVisibility(View.INVISIBLE);
        activity.textViewDotTimeUpTips.setVisibility(View.VISIBLE);
        activity.textViewDotUpdateTimeTips.setText(R.string.ketuo_ramaining_time);
    }
}
