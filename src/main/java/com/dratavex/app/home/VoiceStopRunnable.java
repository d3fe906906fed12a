/*
 * Finishes the activity's recording when run. The activity is reached through the parent listener
 * of its VoiceSendThread.
 */
package com.dratavex.app.home;

/**
 * 停止录音
 */
class VoiceStopRunnable implements Runnable {
    final VoiceSendThread parent;

    VoiceStopRunnable(VoiceSendThread parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.activity.finishRecording();
    }
}
