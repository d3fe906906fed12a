/*
 * Reads the recorder's normalized volume, updates the amplitude icon, and reposts
 * activity.amplitudeRunnable on uiHandler after 300 ms. When that runnable is this task, it
 * repeats.
 */
package com.dratavex.app;

class RecordAmplitudeTask implements Runnable {
    /**
	 * 聊天界面
	 */
	final CitizenHomeChatActivity activity;

	RecordAmplitudeTask(CitizenHomeChatActivity activity) {
        this.activity = activity;
	}

	@Override
	public void run() {
        double amplitude = activity.voiceRecorder.getNormalizedVolume();
        activity.updateAmplitudeIcon(amplitude);
        activity.uiHandler.postDelayed(activity.amplitudeRunnable, 300);
	}

}
