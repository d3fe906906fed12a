/*
 * Waits one second off the UI thread, then posts ClearPicturesRunnable to the complaint activity.
 * This lets the success toast be seen before the page closes.
 */
package com.dratavex.app.store;

class ComplainFinishThread extends Thread {
    final ComplainResponseHandler handler;

    ComplainFinishThread(ComplainResponseHandler handler) {

        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This sits in finally, so the page is still cleared and closed if the sleep is
            // interrupted.
            handler.activity.runOnUiThread(new ClearPicturesRunnable(this));
        }
    }
}
