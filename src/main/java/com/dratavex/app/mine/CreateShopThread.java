/*
 * Runs CreateShopActivity.submitShop on the UI thread. The thread's own work is only to post a
 * runnable through runOnUiThread, so submitShop runs on the main thread once this thread has
 * started.
 */
package com.dratavex.app.mine;

/**
 * Sends the shop form off the click; checkInput has already shown the loading dialog.
 */
class CreateShopThread extends Thread {
    final CreateShopActivity activity;

    CreateShopThread(CreateShopActivity createShopActivity) {
        activity = createShopActivity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.submitShop();
            }
        });
    }
}
