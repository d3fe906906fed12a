/*
 * Countdown for SelfGetOrderPayActivity that writes the remaining time into tvTime as minutes and
 * seconds on each tick, and on expiry shows 00:00 and an out-of-date tip dialog.
 */
package com.dratavex.app.selfget;

import com.dratavex.R;
import com.dratavex.utils.AbstractCountDownTimer;
import com.dratavex.utils.DateUtils2;

class OrderPayCountDownTimer extends AbstractCountDownTimer {
  final SelfGetOrderPayActivity activity;

  OrderPayCountDownTimer(SelfGetOrderPayActivity activity, long millisInFuture,
                         long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }

  @Override
  public void onTick(long millisUntilFinished) {
    String minute = "";
    String second = "";
    String duration = DateUtils2.formatDuration(millisUntilFinished);
    // Only the second and third colon-separated fields are shown: if formatDuration gave
    // "00:14:05" the label reads "14:05", and with a single field it reads ":".
    String[] split = duration.split(":");
    if (split.length >= 2) {
      minute = split[1] + ":";
    } else {
      minute = ":";
    }
    if (split.length >= 3) {
      second = "" + split[2];
    } else {
      second = "";
    }
    activity.tvTime.setText(minute + second);
  }

  @Override
  public void onFinish() {
    activity.tvTime.setText("00:00");
    activity.showTipDialog(activity.getString(R.string.order_out_of_date));
  }

}
