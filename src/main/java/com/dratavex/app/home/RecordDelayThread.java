/*
 * Waits one second off the UI thread, then posts RecordUiUpdateRunnable to the activity handler.
 * recordFinished is cleared at the start, so a release handled during the wait does not start
 * another delay thread.
 */
package com.dratavex.app.home;

/**
 * 录音延时线程
 */
class RecordDelayThread extends Thread {
    final VoiceRecordTouchListener parent;

    RecordDelayThread(VoiceRecordTouchListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void run() {
        WuyeUnrepairedActivity.recordFinished = false;
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        parent.activity.handler.postDelayed(new RecordUiUpdateRunnable(this), 0);
    }
}
