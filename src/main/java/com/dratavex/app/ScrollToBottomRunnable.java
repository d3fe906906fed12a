package com.dratavex.app;

class ScrollToBottomRunnable implements Runnable {
    final NeighborChatActivity activity;

    ScrollToBottomRunnable(NeighborChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void run() {
        // Passes the current recorder amplitude on, then posts hideVoiceRunnable 300 ms later.
        double db = activity.voiceRecorder.getNormalizedVolume();
        activity.updateAmplitude(db);

        activity.uiHandler.postDelayed(activity.voiceCheckRunnable, 300);
    }
}
