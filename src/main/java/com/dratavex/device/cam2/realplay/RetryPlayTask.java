package com.dratavex.device.cam2.realplay;

/**
 * Runnable that calls retryPlay with the activity's current playSource and false as its second
 * argument.
 */
class RetryPlayTask implements Runnable {
    final RealPlayActivity activity;

    RetryPlayTask(RealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.retryPlay(activity.playSource, false);
    }
}
