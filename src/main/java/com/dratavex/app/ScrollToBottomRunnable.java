/*
 * Each run reads the voice recorder's normalized volume, passes it to updateAmplitude, and
 * schedules voiceCheckRunnable on uiHandler 300 ms later.
 */
package com.dratavex.app;

class ScrollToBottomRunnable implements Runnable {
    final NeighborChatActivity activity;

    ScrollToBottomRunnable(NeighborChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        double amplitude = activity.voiceRecorder.getNormalizedVolume();
        activity.updateAmplitude(amplitude);

        activity.uiHandler.postDelayed(activity.voiceCheckRunnable, 300);
    }
}
