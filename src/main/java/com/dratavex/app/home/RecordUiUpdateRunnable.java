/*
 * Runs on the handler after the one-second delay, finishes the recording and decides whether to
 * keep the clip. A press of at least 2000 ms that was not cancelled (state 3) keeps it. Otherwise
 * playVoiceLayout is hidden, but only when no earlier voice exists.
 */
package com.dratavex.app.home;

import android.view.View;

class RecordUiUpdateRunnable implements Runnable {
    final RecordDelayThread parent;

    RecordUiUpdateRunnable(RecordDelayThread parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.activity.finishRecording();
        if (parent.parent.activity.lastActionTime >= 2000L && parent.parent.state != 3) {
            parent.parent.activity.playVoiceLayout.setVisibility(View.VISIBLE);
            parent.parent.activity.hasVoice = "true";
            // Shows whole seconds using integer division, so a 3500 ms press displays "3".
            parent.parent.activity.playVoiceTimeText.setText(String.valueOf(parent.parent.activity.lastActionTime / 1000));
            parent.parent.activity.voiceTempPath = parent.parent.activity.voiceDirPath;
            parent.parent.activity.voiceTempName = parent.parent.activity.voiceFileName;
            parent.parent.activity.recordDialog.dismiss();
        } else {
            if (parent.parent.activity.hasVoice.equals("false")) {
                parent.parent.activity.playVoiceLayout.setVisibility(View.INVISIBLE);
            }
        }
    }
}
