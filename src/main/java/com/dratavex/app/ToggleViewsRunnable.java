/*
 * Resets the voice recording hint area: the status layout and the too-short hint are hidden and
 * the ongoing recording hint is shown.
 */
package com.dratavex.app;

import android.view.View;

class ToggleViewsRunnable implements Runnable {
    final NeighborChatActivity activity;

    ToggleViewsRunnable(NeighborChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recordStatusShowLayout.setVisibility(View.GONE);
        activity.recordTooShortHint.setVisibility(View.GONE);
        activity.recordingHintLayout.setVisibility(View.VISIBLE);
    }
}
