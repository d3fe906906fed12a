/*
 * Drives the payment deadline on the order details screen. Each tick saves the remaining time to
 * activity.deadline and writes it to tvTime as hours, minutes and seconds with unit labels. When
 * the count ends, the activity shows an out-of-date tip.
 */
package com.dratavex.app.shopping;

import com.dratavex.R;
import com.dratavex.utils.AbstractCountDownTimer;
import com.dratavex.utils.DateUtils2;

class TescoOrderDetailsCountDownTimer extends AbstractCountDownTimer {

	final TescoOrderDetailsActivity activity;

	TescoOrderDetailsCountDownTimer(final TescoOrderDetailsActivity activity, final long millisInFuture,
			final long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(final long millisUntilFinished) {
		activity.deadline = millisUntilFinished;
		final String duration = DateUtils2.formatDuration(Long.valueOf(millisUntilFinished));
		// If formatDuration returns "01:20:05", the parts are 01, 20 and 05. Each part is placed
		// before its unit label after the remaining-time prefix.
		final String[] parts = duration.split(":");
		final String ramaining = activity.getString(R.string.time_ramaining);
		String h = activity.getString(R.string.hour);
		String mins = activity.getString(R.string.minutes);
		String s = activity.getString(R.string.second);
		// When a part is missing, only its unit label is shown.
		h = ((parts.length >= 1) ? (parts[0] + h) : h);
		mins = ((parts.length >= 2) ? (parts[1] + mins) : mins);
		s = ((parts.length >= 3) ? (parts[2] + s) : s);
		activity.tvTime.setText(ramaining + h + mins + s);
	}

	@Override
	public void onFinish() {
		activity.showTip(activity.getString(R.string.order_out_of_date));
	}
}
