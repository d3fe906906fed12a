/*
 * Back button handler for BusinessListActivity that closes the screen by finishing the activity on
 * any click.
 */
package com.dratavex.app;

import android.view.View;

/**
 * 类名：BusinessListBackClickListener <br/>
 * 包名：com.dratavex.app<br/>
 * 备注：返回点击事件
 */
class BusinessListBackClickListener implements View.OnClickListener {
    private final BusinessListActivity activity;

    BusinessListBackClickListener(BusinessListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
