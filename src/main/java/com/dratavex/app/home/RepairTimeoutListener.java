/*
 * Listens to the recording chronometer. At the "00:59" tick it vibrates, sets activity.cancelled
 * and shows a timeout dialog. Because cancelled is set, this happens once, and
 * VoiceRecordTouchListener then refuses to record.
 */
package com.dratavex.app.home;

import android.widget.Chronometer;

import com.dratavex.R;
import com.dratavex.widget.dialog.MessageDialog;

/**
 * 录音超时处理类
 */
class RepairTimeoutListener implements Chronometer.OnChronometerTickListener {
	final WuyeUnrepairedActivity activity;
	MessageDialog dialog;

	RepairTimeoutListener(WuyeUnrepairedActivity activity) {
		this.activity = activity;
		dialog = new MessageDialog(activity);
	}

	@Override
	public void onChronometerTick(Chronometer chronometer) {
		if ("00:59".equals(chronometer.getText().toString())) {
			if (!activity.cancelled) {
				// The pattern means 500 ms off, 200 ms on, 500 ms off, 200 ms on. The -1 means the
				// pattern is not repeated.
				activity.vibrator.vibrate(new long[] { 500, 200, 500, 200 }, -1);
				activity.cancelled = true;
				dialog.setTitle(R.string.title_tip);
				dialog.setMessage(R.string.repair_tieme_out);
				dialog.setPositiveButton("确定", new NoOpDialogClickListener(this));
				dialog.create().show();
			}
		}
	}
}
