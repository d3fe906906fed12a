/*
 * Counts down the pay deadline on TescoOrderPayActivity as minutes and seconds. When time runs
 * out, it shows "00:00" and an out-of-date message.
 */
package com.dratavex.app.shopping;

import com.dratavex.R;
import com.dratavex.utils.AbstractCountDownTimer;
import com.dratavex.utils.DateUtils2;

class TescoOrderPayCountDownTimer extends AbstractCountDownTimer {

	final TescoOrderPayActivity	activity;

	TescoOrderPayCountDownTimer(final TescoOrderPayActivity activity, final long millisInFuture, final long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(final long millisUntilFinished) {
		final String time = DateUtils2.formatDuration(Long.valueOf(millisUntilFinished));
		final String[] parts = time.split(":");
		// Only the second and third parts are shown. If formatDuration returns "00:14:09", tvTime
		// shows "14:09". With fewer parts, only the colon or nothing is left.
		final String minute = parts.length >= 2 ? parts[1] + ":" : ":";
		final String second = parts.length >= 3 ? "" + parts[2] : "";
		activity.tvTime.setText(minute + second);
	}

	@Override
	public void onFinish() {
		activity.tvTime.setText("00:00");
		activity.showMessage( activity.getString(R.string.order_out_of_date));
	}
}
