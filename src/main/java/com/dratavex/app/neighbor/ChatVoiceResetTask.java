package com.dratavex.app.neighbor;

import android.view.View;

/**
 * Resets the recording overlay: the status layout and too-short hint are hidden, and the recording
 * hint is shown.
 */
class ChatVoiceResetTask implements Runnable {
    final ChatActivity activity;

    ChatVoiceResetTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recordStatusShowLayout.setVisibility(View.GONE);
        activity.recordTooShortHint.setVisibility(View.GONE);
        activity.recordingHintLayout.setVisibility(View.VISIBLE);
    }
}
