/*
 * Runs 1050 ms after a recording that was too short or was cancelled. It resets the recording and
 * clears voiceFile.
 */
package com.dratavex.app.home;

class RecordCleanupRunnable implements Runnable {
    final VoiceRecordTouchListener parent;

    RecordCleanupRunnable(VoiceRecordTouchListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.resetRecording();
        parent.activity.voiceFile = null;
    }
}
