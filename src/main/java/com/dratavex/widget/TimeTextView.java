/*
 * run() both starts the countdown and serves as each tick. tickPending tells a first call on a
 * stopped view apart from the last tick left pending when the countdown stopped, which is
 * swallowed instead of restarting it.
 */
package com.dratavex.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Countdown text (CommonTimeView) that callers start by calling run() while it is not running:
 * times are {days, hours, minutes, seconds}; all -1 shows nothing and all -2 the ended message.
 */
public class TimeTextView extends CommonTimeView {

	/** True while a tick posted by CommonTimeView.run() is pending. */
	private boolean tickPending;

	public TimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void run() {
		if (!isRunning()) {
			if (tickPending) {
				// The tick posted before the countdown ended or was stopped: it ends the chain.
				tickPending = false;
				return;
			}
			setRun(true);
		}
		// Set before super.run, so the tick it posts is recognised if the countdown has stopped by
		// the time that tick runs.
		tickPending = true;
		super.run();
	}
}
