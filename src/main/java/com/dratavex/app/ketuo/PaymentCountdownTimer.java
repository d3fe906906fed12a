/*
 * Drives the payment deadline display: each tick rewrites the countdown text, and on expiry it
 * shows 00:00 and the timeout tip dialog.
 */
package com.dratavex.app.ketuo;

import com.dratavex.R;
import com.dratavex.utils.AbstractCountDownTimer;
import com.dratavex.utils.DateUtils2;

/**
 * 功能：倒计时，支付超时
 */
class PaymentCountdownTimer extends AbstractCountDownTimer {
    final KetuoOrderPlaymentActivity activity;
    PaymentCountdownTimer(KetuoOrderPlaymentActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        String time = DateUtils2.formatDuration((Long) millisUntilFinished);
        // Keeps the second and third colon-separated fields: a duration formatted as "00:14:05"
        // shows "14:05"; with a single field the text is just ":".
        String array[] = time.split(":");
        String countdownText = ":";
        if (array.length >= 2) {
            countdownText = array[1] + ":";
        }
        if (array.length >= 3) {
            countdownText += "" + array[2];
        }
        activity.textViewDelayTime.setText(countdownText);
    }

    @Override
    public void onFinish() {
        activity.textViewDelayTime.setText("00:00");
        activity.showTipDialog(activity.getString(R.string.ketuo_order_pay_timeout));
    }
}
