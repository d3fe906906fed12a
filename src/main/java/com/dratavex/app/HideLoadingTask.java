/*
 * Runnable that hides the record status layout and the too-short voice hint, and makes the
 * recording hint visible again.
 */
package com.dratavex.app;

import android.view.View;

class HideLoadingTask implements Runnable {

	final CitizenHomeChatActivity activity;

	HideLoadingTask(CitizenHomeChatActivity activity) {
        this.activity = activity;
	}

	@Override
	public void run() {
        activity.recordStatusShowLayout.setVisibility(View.GONE);
        activity.voiceTooShortHint.setVisibility(View.GONE);
        activity.voiceRecordingHint.setVisibility(View.VISIBLE);
	}

}
