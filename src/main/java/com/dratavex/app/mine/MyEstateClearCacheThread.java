/*
 * Background thread that runs DBOpenHelper.changeEstateTable with the estate screen's self
 * reference, so that database work stays off the UI thread.
 */
package com.dratavex.app.mine;

import com.dratavex.utils.DBOpenHelper;

class MyEstateClearCacheThread extends Thread {

    final MyEstateActivity activity;

    MyEstateClearCacheThread(MyEstateActivity myEstateActivity) {
        activity = myEstateActivity;
    }

    @Override
    public void run() {
        DBOpenHelper.changeEstateTable(activity.self);
    }
}
