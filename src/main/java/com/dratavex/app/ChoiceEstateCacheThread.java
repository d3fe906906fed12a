/*
 * Background thread that runs DBOpenHelper.changeEstateTable with ChoiceEstateActivity's activity
 * field, keeping that database work off the thread that starts it.
 */
package com.dratavex.app;

import com.dratavex.utils.DBOpenHelper;

/**
 * 类名：ChoiceEstateCacheThread <br/>
 * 包名：com.dratavex.app<br/>
 * 备注：后台线程缓存小区数据
 */
class ChoiceEstateCacheThread extends Thread {

    private final ChoiceEstateActivity activity;

    ChoiceEstateCacheThread(ChoiceEstateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DBOpenHelper.changeEstateTable(activity.activity);
    }

}
