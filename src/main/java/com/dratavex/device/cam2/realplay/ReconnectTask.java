package com.dratavex.device.cam2.realplay;

/**
 * Runnable that calls the activity's reconnect with playSource as it stands when the task runs,
 * not as it stood when the task was posted.
 */
class ReconnectTask implements Runnable {
    final RealPlayActivity activity;

    ReconnectTask(RealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.reconnect(activity.playSource);
    }
}
